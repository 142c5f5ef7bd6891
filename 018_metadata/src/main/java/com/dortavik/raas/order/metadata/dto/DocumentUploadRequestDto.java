/*
 * Request body for uploading documents against an order booking. The booking id and document type
 * are required, the document and vehicle numbers are not, and each file is described by a
 * DocumentDetailsDto entry.
 */
package com.dortavik.raas.order.metadata.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Data
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentUploadRequestDto {


  @JsonProperty("orderBookingId")
  @NotNull
  private String orderBookingId;

  @JsonProperty("orderDocumentType")
  @NotNull
  private OrderDocumentType orderDocumentType;

  @JsonProperty("documentNumber")
  private String documentNumber;

  @JsonProperty("vehicleNumber")
  private String vehicleNumber;

  @JsonProperty("documentDetailsDtos")
  private List<DocumentDetailsDto> documentDetailsDtos;

}
