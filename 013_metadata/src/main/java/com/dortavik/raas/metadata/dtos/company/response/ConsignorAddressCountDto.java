/*
 * Pairs a consignor id with its shipping address count; fields are public besides their Lombok
 * accessors.
 */
package com.dortavik.raas.metadata.dtos.company.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ConsignorAddressCountDto {
  public Integer consignorId;
  public Long shippingAddressCount;
}
