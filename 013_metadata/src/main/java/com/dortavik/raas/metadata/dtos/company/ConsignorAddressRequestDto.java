/*
 * Serializable request describing a consignor address: a label, name and GSTIN, a list of contact
 * persons, the postal address and a shipping point type, with Lombok-generated accessors and
 * field-based equality.
 */
package com.dortavik.raas.metadata.dtos.company;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.enums.company.ShippingPointEnum;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ConsignorAddressRequestDto implements Serializable {

  private static final long serialVersionUID = 2092459513520461222L;

  private String label;

  private String name;

  private String gstin;

  /**
   * Stays null when absent from the input, and the Lombok setter stores the given list reference
   * directly.
   */
  private List<ConsignorSpocDto> spocs;

  private AddressDto addressDto;

  private ShippingPointEnum shippingType;

}
