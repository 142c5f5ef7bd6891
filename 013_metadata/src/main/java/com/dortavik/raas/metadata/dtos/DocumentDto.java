/*
 * Describes one document tied to an entity, which is identified by entity type and id. It holds
 * the document's type, category, status and number, optional address or payment details, and front
 * and back image data as hash, name, URL and raw bytes. Lombok supplies per-field accessors,
 * constructors, a builder and toString.
 */
package com.dortavik.raas.metadata.dtos;

import com.dortavik.raas.metadata.enums.DocumentCategory;
import com.dortavik.raas.metadata.enums.DocumentStatus;
import com.dortavik.raas.metadata.enums.DocumentType;
import com.dortavik.raas.metadata.enums.EntityType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class DocumentDto {


  @Getter
  @Setter
  public Integer documentId;

  @Getter
  @Setter
  public DocumentType documentType;

  @Getter
  @Setter
  public String documentNumber;

  @Getter
  @Setter
  public DocumentCategory documentCategory;

  @Getter
  @Setter
  public EntityType entityType;

  @Getter
  @Setter
  public Integer entityId;

  @Getter
  @Setter
  public AddressDto addressDto;

  @Getter
  @Setter
  public PaymentDetailDTO paymentDetailDTO;

  @Getter
  @Setter
  public DocumentStatus documentStatus;

  /**
   * The front and back sides each have their own hash, name and URL fields, so a single-sided
   * document can leave the back ones null.
   */
  @Getter
  @Setter
  public String frontFileHash;

  @Getter
  @Setter
  public String backFileHash;

  @Getter
  @Setter
  public String frontFileName;

  @Getter
  @Setter
  public String backFileName;

  /**
   * Front url for the image of a document
   */
  @Getter
  @Setter
  public String frontImageUrl;

  /**
   * Back url for the image of a document
   */
  @Getter
  @Setter
  public String backImageUrl;

  /**
   * Image object for the document in bytes
   */
  @Getter
  @Setter
  public byte[] documentObject;

}
