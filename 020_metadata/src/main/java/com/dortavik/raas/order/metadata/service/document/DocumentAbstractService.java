/*
 * Base class for the per-type document upload handlers. Each subclass implements uploadDocument
 * and usually calls validateAndGetOrderByBookingId to check the order before calling saveDocument.
 * saveDocument persists one OrderDocument row built from the request: it takes the booking id,
 * type and number, and picks the front and back image URLs out of the request's image list.
 */
package com.dortavik.raas.order.metadata.service.document;

import com.dortavik.raas.order.metadata.dto.DocumentDetailsDto;
import com.dortavik.raas.order.metadata.dto.DocumentUploadRequestDto;
import com.dortavik.raas.order.metadata.dto.response.DocumentUploadResponseDto;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.entity.order.OrderDocument;
import com.dortavik.raas.order.metadata.enums.OrderDocumentSide;
import com.dortavik.raas.order.metadata.exception.RaasOrderMetadataException;
import com.dortavik.raas.order.metadata.repository.mysql.OrderDocumentRepository;
import com.dortavik.raas.order.metadata.service.OrderService;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class DocumentAbstractService {

	@Autowired
	private OrderDocumentRepository orderDocumentRepository;

	@Autowired
	private OrderService orderService;

	protected abstract DocumentUploadResponseDto uploadDocument(DocumentUploadRequestDto documentUploadRequestDto);

	/**
	 * Thin wrapper so subclasses reach OrderService's order lookup without injecting it
	 * themselves.
	 */
	protected OrderDetail validateAndGetOrderByBookingId(final String orderBookingId) {
		return orderService.validateAndGetOrderByBookingId(orderBookingId);
	}

	protected OrderDocument saveDocument(final DocumentUploadRequestDto requestDto) {
		if (requestDto != null && requestDto.getDocumentDetailsDtos() != null) {

			List<DocumentDetailsDto> images = requestDto.getDocumentDetailsDtos();
			// Only the first entry marked FRONT is used and later FRONT entries are ignored; with
			// none, the front URL stays null. The back image is chosen the same way.
			DocumentDetailsDto frontImage = images.stream()
					.filter(image -> OrderDocumentSide.FRONT.equals(image.getOrderDocumentSubType())).findFirst()
					.orElse(null);
			DocumentDetailsDto backImage = images.stream()
					.filter(image -> OrderDocumentSide.BACK.equals(image.getOrderDocumentSubType())).findFirst()
					.orElse(null);

			// A list holding just one BACK image, for example, yields a row with a null front URL
			// and the back URL set.
			OrderDocument orderDocument = OrderDocument.builder().orderBookingId(requestDto.getOrderBookingId())
					.documentType(requestDto.getOrderDocumentType()).documentNumber(requestDto.getDocumentNumber())
					.documentFrontUrl(Objects.nonNull(frontImage) ? frontImage.getDocumentUrl() : null)
					.documentBackUrl(Objects.nonNull(backImage) ? backImage.getDocumentUrl() : null).build();

			return save(orderDocument);
		}
		// Reached only when the request or its image list is null. An empty list does not throw;
		// it saves a row with both URLs null.
		throw new RaasOrderMetadataException("No Images found");
	}

	private OrderDocument save(final OrderDocument orderDocument) {
		return orderDocumentRepository.save(orderDocument);
	}
}
