/*
 * Spring-managed mapper between document DTOs and Document entities. Writing to the entity copies
 * only the document's own fields. Reading from it also hands the nested address and payment
 * details to the injected AddressDtoConverter and PaymentDetailsDtoConverter, and turns each
 * stored file hash into an image URL under a configured base. Both directions map null to null.
 */
package com.dortavik.raas.metadata.converter.impl;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.DocumentDto;
import com.dortavik.raas.metadata.dtos.PaymentDetailDTO;
import com.dortavik.raas.metadata.entity.mysql.Document;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class DocumentDtoConverter extends AbstractListConverter<DocumentDto, Document> {

  /**
   * Base URL for file links, injected from the aws.s3.raas.base.url property. The constructor
   * generated for the final fields does not set it.
   */
  @Value("${aws.s3.raas.base.url}")
  private String RAAS_BASE_URL;

  private final AddressDtoConverter addressDtoConverter;
  private final PaymentDetailsDtoConverter paymentDetailsDtoConverter;

  @Override
  public Document convertTo(DocumentDto documentDto) {
    if (documentDto == null) {
      return null;
    }

    // Document id, address and payment details are not copied in this direction.
    return Document.builder()
            .documentType(documentDto.getDocumentType())
            .documentNumber(documentDto.getDocumentNumber())
            .documentCategory(documentDto.getDocumentCategory())
            .entityType(documentDto.getEntityType())
            .entityId(documentDto.getEntityId())
            .frontFileName(documentDto.getFrontFileName())
            .backFileName(documentDto.getBackFileName())
            .frontFileHash(documentDto.getFrontFileHash())
            .backFileHash(documentDto.getBackFileHash())
            .documentStatus(documentDto.getDocumentStatus())
            .build();
  }

  @Override
  public DocumentDto convertFrom(Document document) {

    if(document == null) {
      return null;
    }

    // Both delegates return null for a null nested object, so documents without address or payment
    // details still convert.
    AddressDto addressDto = addressDtoConverter.convertFrom(document.getAddress());
    PaymentDetailDTO paymentDetailDTO = paymentDetailsDtoConverter.convertFrom(document.getPaymentDetails());

    return DocumentDto.builder()
            .documentId(document.getId())
            .documentNumber(document.getDocumentNumber())
            .documentType(document.getDocumentType())
            .documentCategory(document.getDocumentCategory())
            .frontFileHash(document.getFrontFileHash())
            .backFileHash(document.getBackFileHash())
            .frontFileName(document.getFrontFileName())
            .backFileName(document.getBackFileName())
            .frontImageUrl(getUrlfromFileHash(document.getFrontFileHash()))
            .backImageUrl(getUrlfromFileHash(document.getBackFileHash()))
            .documentStatus(document.getDocumentStatus())
            .entityId(document.getEntityId())
            .addressDto(addressDto)
            .paymentDetailDTO(paymentDetailDTO)
            .entityType(document.getEntityType())
            .build();
  }

  /**
   * Joins the base and the hash with a slash, so hash "abc123" gives the base URL followed by
   * "/abc123". A null hash gives null, so a missing back file yields no URL.
   */
  public String getUrlfromFileHash(String filehash) {
    if (filehash == null) return null;
    StringBuilder bucket = new StringBuilder(RAAS_BASE_URL);
    bucket.append("/").append(filehash);
    return bucket.toString();
  }

}
