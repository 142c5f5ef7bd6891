/*
 * Holds an order code and its list of charges, both required to be non-null when bean validation
 * runs; Lombok generates accessors, a builder and both constructors.
 */
package com.dortavik.raas.billing.dto;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString(of = {"orderCode", "charges"})
@EqualsAndHashCode(of = {"orderCode", "charges"})
public class OrderUpdateDTO {

  @NotNull
  private String orderCode;

  // An empty list still passes @NotNull.
  @NotNull
  private List<ChargeDTO> charges;

}
