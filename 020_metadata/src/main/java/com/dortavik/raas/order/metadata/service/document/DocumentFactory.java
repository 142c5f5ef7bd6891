/*
 * Maps an OrderDocumentType to the handler bean that uploads it: EPOD to the POD handler, EWAYBILL
 * to the e-way bill handler, and LR and MATERIAL_INVOICE to the generic handler.
 */
package com.dortavik.raas.order.metadata.service.document;

import com.dortavik.raas.order.metadata.enums.OrderDocumentType;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor(onConstructor_ = @Autowired)
public class DocumentFactory {
	private final GenericDocumentServiceImpl documentService;
	private final PodDocumentAbstractService podDocumentService;
	private final EwayBillDocumentService ewayBillDocumentService;

	public DocumentAbstractService getDocumentService(final OrderDocumentType orderDocumentType) {
		switch (orderDocumentType) {

		case EPOD:
			return podDocumentService;
		case EWAYBILL:
			return ewayBillDocumentService;
		case LR:
		case MATERIAL_INVOICE:
			return documentService;
		// Any other type yields null rather than an exception. A null type fails in the switch
		// itself.
		default:
			return null;

		}
	}
}
