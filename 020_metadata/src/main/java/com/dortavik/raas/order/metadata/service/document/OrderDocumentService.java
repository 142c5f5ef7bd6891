/*
 * Entry point for storing and reading order documents. Uploads are routed through DocumentFactory
 * to the handler for the request's type. Reads query active OrderDocument rows by booking id and
 * an optional type, then turn each row into a response DTO. The standard read replaces stored S3
 * URLs with presigned links valid for two hours. The WhatsApp variant returns the stored URLs
 * unchanged.
 */
package com.dortavik.raas.order.metadata.service.document;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3URI;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.raas.order.metadata.dto.DocumentUploadRequestDto;
import com.dortavik.raas.order.metadata.dto.response.DocumentUploadResponseDto;
import com.dortavik.raas.order.metadata.dto.response.OrderDocumentDetailDto;
import com.dortavik.raas.order.metadata.dto.response.OrderDocumentResponseDto;
import com.dortavik.raas.order.metadata.entity.order.OrderDocument;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;
import com.dortavik.raas.order.metadata.enums.ResponseEnum;
import com.dortavik.raas.order.metadata.repository.mysql.OrderDocumentRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderDocumentService {

	private static final Logger log = LoggerFactory.getLogger(OrderDocumentService.class);

	@Autowired
	DocumentFactory documentFactory;

	@Autowired
	OrderDocumentRepository orderDocumentRepository;

	@Autowired
	private AmazonS3 s3client;

	/**
	 * A null request or missing type returns FAILED without calling any handler. This check also
	 * keeps null out of the switch in DocumentFactory.
	 */
	public DocumentUploadResponseDto uploadDocuments(final DocumentUploadRequestDto documentUploadRequestDto) {
		if (documentUploadRequestDto != null && documentUploadRequestDto.getOrderDocumentType() != null) {
			return documentFactory.getDocumentService(documentUploadRequestDto.getOrderDocumentType())
					.uploadDocument(documentUploadRequestDto);
		}
		return DocumentUploadResponseDto.builder().responseEnum(ResponseEnum.FAILED).build();
	}

	/**
	 * Values in the first list are matched against booking ids. Only active rows whose booking id
	 * and type both appear in the given lists are returned.
	 */
	public List<OrderDocument> getDocumentUploadedOrder(final List<String> orderDocumentId,
														final List<OrderDocumentType> orderDocumentTypes) {
		return orderDocumentRepository
				.findByOrderBookingIdInAndDocumentTypeInAndIsActiveIsTrue(orderDocumentId, orderDocumentTypes);
	}

	public List<OrderDocumentResponseDto> getDocumentByOrderBookingId(final String orderBookingId,
			final OrderDocumentType orderDocumentType) {
		List<OrderDocument> orderDocuments;
		// A null type means every active document for the booking is returned.
		if (orderDocumentType != null) {
			orderDocuments = orderDocumentRepository.findByOrderBookingIdAndDocumentTypeAndIsActiveIsTrue(orderBookingId,
					orderDocumentType);
		} else {
			orderDocuments = orderDocumentRepository.findByOrderBookingIdAndIsActiveIsTrue(orderBookingId);
		}
		return convertEntityToResponse(orderDocuments);
	}

	public List<OrderDocumentResponseDto> getWhatsappDocumentByOrderBookingId(final String orderBookingId,
																	  final OrderDocumentType orderDocumentType) {
		List<OrderDocument> orderDocuments;
		if (orderDocumentType != null) {
			orderDocuments = orderDocumentRepository.findByOrderBookingIdAndDocumentTypeAndIsActiveIsTrue(orderBookingId,
																										  orderDocumentType);
		} else {
			orderDocuments = orderDocumentRepository.findByOrderBookingIdAndIsActiveIsTrue(orderBookingId);
		}
		return convertEntityToWhatsappResponse(orderDocuments);
	}

	/**
	 * Builds one response with one detail DTO per row, in repository order, copying the URLs
	 * exactly as stored.
	 */
	public List<OrderDocumentResponseDto> convertEntityToWhatsappResponse(final List<OrderDocument> orderDocuments) {
		List<OrderDocumentResponseDto> orderDocumentResponseDtos = new ArrayList<>();
		for (OrderDocument orderDocument : orderDocuments) {
			OrderDocumentResponseDto responseDto = new OrderDocumentResponseDto();
			responseDto.setOrderDocumentType(orderDocument.getDocumentType());
			OrderDocumentDetailDto documentDetailDto = OrderDocumentDetailDto.builder()
					.orderBookingId(orderDocument.getOrderBookingId())
					.documentFrontUrl(orderDocument.getDocumentFrontUrl())
					.documentBackUrl(orderDocument.getDocumentBackUrl())
					.documentNumber(orderDocument.getDocumentNumber()).build();
			responseDto.setOrderDocumentDetailDtos(documentDetailDto);
			orderDocumentResponseDtos.add(responseDto);
		}
		return orderDocumentResponseDtos;
	}

	/**
	 * Same shape as the WhatsApp conversion, but each URL passes through getAccessibleURL. Every
	 * non-empty URL therefore costs one presign call.
	 */
	public List<OrderDocumentResponseDto> convertEntityToResponse(final List<OrderDocument> orderDocuments) {
		List<OrderDocumentResponseDto> orderDocumentResponseDtos = new ArrayList<>();
		for (OrderDocument orderDocument : orderDocuments) {
			OrderDocumentResponseDto responseDto = new OrderDocumentResponseDto();
			responseDto.setOrderDocumentType(orderDocument.getDocumentType());
			OrderDocumentDetailDto documentDetailDto = OrderDocumentDetailDto.builder()
					.orderBookingId(orderDocument.getOrderBookingId())
					.documentFrontUrl(getAccessibleURL(orderDocument.getDocumentFrontUrl()))
					.documentBackUrl(getAccessibleURL(orderDocument.getDocumentBackUrl()))
					.documentNumber(orderDocument.getDocumentNumber()).build();
			responseDto.setOrderDocumentDetailDtos(documentDetailDto);
			orderDocumentResponseDtos.add(responseDto);
		}
		return orderDocumentResponseDtos;
	}

	// Presigned S3 URL that stays valid for two hours
	private String getAccessibleURL(String url) {
		// A null or empty URL maps to null, so a document with only a front image gets a null back
		// link.
		if (!StringUtils.isEmpty(url)) {
			// Bucket and key are parsed from the stored URL, so it must be in an S3 URL form that
			// AmazonS3URI accepts.
			AmazonS3URI uri = new AmazonS3URI(url);
			Date date = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Expiry is the current time plus two hours; a call at 10:15 yields a link that
			// expires at 12:15.
			calendar.add(Calendar.HOUR_OF_DAY, 2);
			return s3client.generatePresignedUrl(uri.getBucket(), uri.getKey(), calendar.getTime()).toString();
		}
		return null;
	}
}
