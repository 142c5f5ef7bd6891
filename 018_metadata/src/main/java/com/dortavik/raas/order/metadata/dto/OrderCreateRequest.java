/*
 * Describes a request to create an order for one or more trucks between two consignor addresses,
 * with vehicle, material, loading time and pricing details. Jackson maps the JSON names onto
 * fields, javax.validation rules reject missing or out-of-range values, and Lombok generates
 * accessors, equality, a builder and both constructors.
 */
package com.dortavik.raas.order.metadata.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString(callSuper = true)
public class OrderCreateRequest implements Serializable {

  private static final long serialVersionUID = -5303998506659451595L;

  @NotNull(message = "NO_OF_TRUCKS_EMPTY")
  @Min(1)
  @JsonProperty("numberOfTrucks")
  private Integer numberOfTrucks;

  @NotNull(message = "Company Id cannot be null")
  @JsonProperty("companyId")
  Integer companyId;

  @JsonProperty("userId")
  Integer userId;

  /**
   * The JSON key sourceAddressId differs from the field name, so clients must send the annotated
   * key rather than sourceConsignorAddressId.
   */
  @NotNull(message = "Source consignor Address Id is null")
  @JsonProperty("sourceAddressId")
  private Integer sourceConsignorAddressId;

  @NotNull(message = "Destination consignor Address Id is null")
  @JsonProperty("destinationAddressId")
  private Integer destinationConsignorAddressId;

  @NotNull(message = "Consignor Source Lane code null")
  private String sourceConsignorLaneCode;

  @NotNull(message = "Consignor Destination Lane code null")
  private String destinationConsignorLaneCode;

  @JsonProperty("consignorCode")
  @NotNull(message = "Consignor code cannot be null")
  private String consignorCode;

  @JsonProperty("consignorName")
  @NotNull(message = "Consignor Name cannot be null")
  private String consignorName;

  @NotNull
  @JsonProperty("vehicleTypeId")
  private Integer vehicleTypeId;

  @NotNull
  @JsonProperty("vehicleLengthId")
  private Integer vehicleLengthId;

  @NotNull
  @JsonProperty("vehicleWeightId")
  private Integer vehicleWeightId;

  @JsonProperty("materialTypeId")
  private Integer materialTypeId;

  @NotNull
  @JsonProperty("loadingTime")
  private Long loadingTime;

  @JsonProperty("basePrice")
  @PositiveOrZero(message = "Total Rate cannot be null")
  private Integer basePrice;

  @JsonProperty("pricingRefNo")
  private String pricingRefNo;
}
