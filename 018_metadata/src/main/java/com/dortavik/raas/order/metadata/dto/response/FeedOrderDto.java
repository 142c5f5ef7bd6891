/*
 * Holds an order as flat JSON: its identifiers, numeric status, consignor and vehicle attributes,
 * timestamps and a nested SupplierDetailDto. Null fields are left out of serialized output, and
 * unknown incoming properties are ignored, so either side can omit or add fields without breaking
 * parsing. Lombok generates accessors, a builder and both constructors.
 */
package com.dortavik.raas.order.metadata.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class FeedOrderDto {

  /**
   * Each JsonProperty name matches its field name, so renaming a field keeps the JSON key
   * unchanged.
   */
  @JsonProperty("orderId")
  private Long orderId;

  @JsonProperty("orderMetaDataBookingId")
  private String orderMetaDataBookingId;

  @JsonProperty("orderBookingId")
  private String orderBookingId;

  @JsonProperty("orderStatus")
  private Integer orderStatus;

  @JsonProperty("creatorUserId")
  private Integer creatorUserId;

  @JsonProperty("sourceConsignorAddressId")
  private Integer sourceConsignorAddressId;

  @JsonProperty("destinationConsignorAddressId")
  private Integer destinationConsignorAddressId;

  @JsonProperty("consignorCode")
  private String consignorCode;

  @JsonProperty("consignorName")
  private String consignorName;

  @JsonProperty("vehicleTypeId")
  private Integer vehicleTypeId;

  @JsonProperty("vehicleLengthId")
  private Integer vehicleLengthId;

  @JsonProperty("vehicleWeightId")
  private Integer vehicleWeightId;

  @JsonProperty("materialTypeId")
  private Integer materialTypeId;

  @JsonProperty("loadingTime")
  private Long loadingTime;

  @JsonProperty("orderCreatedTime")
  private Long orderCreatedTime;

  @JsonProperty("orderUpdatedTime")
  private Long orderUpdatedTime;

  /**
   * This nested object is serialized using its own Jackson settings and is omitted entirely when
   * null.
   */
  @JsonProperty("supplierDetailDto")
  private SupplierDetailDto supplierDetailDto;

}
