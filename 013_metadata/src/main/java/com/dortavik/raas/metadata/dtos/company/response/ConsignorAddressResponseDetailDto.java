/*
 * Carries one consignor address in a response: ids, name, label, GSTIN, shipping type, postal
 * address and contacts. Lombok generates the builder, both constructors, accessors, equality and
 * string form.
 */
package com.dortavik.raas.metadata.dtos.company.response;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.company.ConsignorSpocDto;
import com.dortavik.raas.metadata.enums.company.ShippingPointEnum;

import java.util.List;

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
public class ConsignorAddressResponseDetailDto {

  private Integer id;
  private Integer consignorId;
  private String name;
  private String label;
  private String gstin;
  private ShippingPointEnum shippingType;
  private AddressDto address;
  /**
   * Equality and hash code include this list, so two instances match only when their contacts are
   * equal and in the same order.
   */
  private List<ConsignorSpocDto> spocs;
}
