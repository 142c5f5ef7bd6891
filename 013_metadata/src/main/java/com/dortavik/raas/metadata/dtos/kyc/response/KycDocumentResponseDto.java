package com.dortavik.raas.metadata.dtos.kyc.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.metadata.enums.kyc.KycPageVerificationMessage;
import com.dortavik.raas.metadata.enums.kyc.KycPageVerificationStatus;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class KycDocumentResponseDto {

  @JsonProperty("pages")
  private List<KycPageResponseDto> pages;

  /**
   * Derives the verification status of document from the ordered verification status of pages:
   * 1. If there are no pages or any page has no status => null
   * 2. If all pages are successful => SUCCESS
   * 3. Otherwise the page status with the lowest code
   */
  @JsonProperty("verificationStatus")
  public KycPageVerificationStatus getVerificationStatus() {
    if (pages == null || pages.size() == 0) {
      return null;
    }

    KycPageVerificationStatus documentVerificationStatus = KycPageVerificationStatus.SUCCESS;
    for (KycPageResponseDto page : pages) {
      if (page.getVerificationStatus() == null) {
        return null;
      }
      if (page.getVerificationStatus().getCode() < documentVerificationStatus.getCode()) {
        documentVerificationStatus = page.getVerificationStatus();
      }
    }

    return documentVerificationStatus;
  }

  /**
   * Derives the verification message of document from the ordered verification message of pages:
   * 1. If there are no pages or any page has no message => null
   * 2. If all pages are successful => SUCCESS
   * 3. Otherwise the page message with the highest code
   */
  @JsonProperty("verificationMessage")
  public KycPageVerificationMessage getVerificationMessage() {
    if (pages == null || pages.size() == 0) {
      return null;
    }

    KycPageVerificationMessage verificationMessage = KycPageVerificationMessage.SUCCESS;
    for (KycPageResponseDto page : pages) {
      if (page.getVerificationMessage() == null) {
        return null;
      }
      if (page.getVerificationMessage().getCode() > verificationMessage.getCode()) {
        verificationMessage = page.getVerificationMessage();
      }
    }

    return verificationMessage;
  }
}
