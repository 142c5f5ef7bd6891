/*
 * Summarises one consignor for a response, with its owning company id and shipping-address count.
 * Lombok supplies builder, constructors, accessors and equality.
 */
package com.dortavik.raas.metadata.dtos.company.response;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString(callSuper = true)
@NoArgsConstructor
@Getter
@Setter
@Data
@EqualsAndHashCode
@AllArgsConstructor
public class ConsignorDetailResponseDto implements Serializable {

  private Integer id;
  private Integer companyId;
  private String consignorName;
  private String consignorCode;
  /**
   * Boxed, so it stays null until set rather than defaulting to zero.
   */
  private Long shippingAddressCount;
}
