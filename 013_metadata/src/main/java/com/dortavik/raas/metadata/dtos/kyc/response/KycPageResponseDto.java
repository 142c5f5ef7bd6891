/*
 * Holds one page's verification result as it is read from and written to JSON.
 * KycDocumentResponseDto folds a list of these into one status and message per document, and
 * returns null for either if any page here lacks a value.
 */
package com.dortavik.raas.metadata.dtos.kyc.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.metadata.enums.kyc.DocumentPageSide;
import com.dortavik.raas.metadata.enums.kyc.KycDocumentType;
import com.dortavik.raas.metadata.enums.kyc.KycPageVerificationMessage;
import com.dortavik.raas.metadata.enums.kyc.KycPageVerificationStatus;

import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Unknown JSON properties are skipped on read instead of failing deserialization.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
@JsonIgnoreProperties(ignoreUnknown = true)
public class KycPageResponseDto {

  /**
   * The JSON key is pageVerificationStatus, not the field name.
   */
  @JsonProperty("pageVerificationStatus")
  private KycPageVerificationStatus verificationStatus;

  @JsonProperty("pageVerificationMessage")
  private KycPageVerificationMessage verificationMessage;

  @JsonProperty("url")
  private String url;

  @JsonProperty("pageSide")
  private DocumentPageSide pageSide;

  /**
   * Never read from or written to JSON, so it is only set in code.
   */
  @JsonIgnore private KycDocumentType documentType;

  @JsonProperty("pageVerificationMessageDisplayString")
  public String getPageVerificationMessageDisplayString() {
    // Uses the message's description, or an empty string when no message is set, so this key is
    // present in every serialized page.
    return Optional.ofNullable(verificationMessage)
        .map(KycPageVerificationMessage::getDescription)
        .orElse("");
  }
}
