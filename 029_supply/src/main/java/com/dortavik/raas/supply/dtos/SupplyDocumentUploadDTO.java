/*
 * Carries one uploaded document, with front and optional back content, their file names, a
 * document number, and the document type as a plain string.
 */
package com.dortavik.raas.supply.dtos;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SupplyDocumentUploadDTO {

  @NotNull
  private String front;

  @NotNull
  private String frontFileName;

  private String back;

  private String backFileName;

  private String documentNumber;

  @NotNull
  private String orderDocumentType;

}
