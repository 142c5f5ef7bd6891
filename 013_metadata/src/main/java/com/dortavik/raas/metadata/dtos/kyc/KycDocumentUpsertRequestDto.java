/*
 * Wraps the list of page requests, read from and written to the JSON field "pages"; when that
 * field is absent, pages stays null.
 */
package com.dortavik.raas.metadata.dtos.kyc;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class KycDocumentUpsertRequestDto {

  @JsonProperty("pages")
  private List<KycPageUpsertRequestDto> pages;
}
