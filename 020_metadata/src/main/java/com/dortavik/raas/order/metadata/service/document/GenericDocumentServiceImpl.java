/*
 * Handles LR and material invoice uploads as routed by DocumentFactory: it checks the order, saves
 * the document and returns SUCCESS.
 */
package com.dortavik.raas.order.metadata.service.document;

import com.dortavik.raas.order.metadata.dto.DocumentUploadRequestDto;
import com.dortavik.raas.order.metadata.dto.response.DocumentUploadResponseDto;
import com.dortavik.raas.order.metadata.enums.ResponseEnum;

import org.springframework.stereotype.Service;

@Service
public class GenericDocumentServiceImpl extends DocumentAbstractService{

  @Override
  public DocumentUploadResponseDto uploadDocument(
      DocumentUploadRequestDto requestDto) {
    // Called only for its check; the returned order is not used.
    validateAndGetOrderByBookingId(requestDto.getOrderBookingId());
    saveDocument(requestDto);
    return DocumentUploadResponseDto
        .builder()
        .responseEnum(ResponseEnum.SUCCESS)
        .build();
  }
}
