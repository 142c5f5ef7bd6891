/*
 * Request body naming the documents to verify, keyed by document type, so it holds at most one
 * entry per type.
 */
package com.dortavik.raas.metadata.dtos.kyc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.metadata.enums.kyc.KycDocumentType;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class KycVerificationUsingDocumentsRequestDto {

  /**
   * Null when the JSON has no documents key, while an empty JSON object gives an empty map.
   */
  @JsonProperty("documents")
  private Map<KycDocumentType, KycDocumentUpsertRequestDto> documents;
}
