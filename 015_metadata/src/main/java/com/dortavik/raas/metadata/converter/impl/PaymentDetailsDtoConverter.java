/*
 * Spring-managed two-way mapper between payment detail DTOs and PaymentDetails entities, with null
 * mapping to null in both directions.
 */
package com.dortavik.raas.metadata.converter.impl;

import com.dortavik.raas.metadata.dtos.PaymentDetailDTO;
import com.dortavik.raas.metadata.entity.mysql.user.PaymentDetails;

import org.springframework.stereotype.Component;

@Component
public class PaymentDetailsDtoConverter extends AbstractListConverter<PaymentDetailDTO, PaymentDetails> {

  @Override
  public PaymentDetails convertTo(PaymentDetailDTO paymentDetailDTO) {

    if(paymentDetailDTO == null) {
      return null;
    }

    // The DTO's paymentIdentifier and bankIFSC feed the entity's identifier and IfscCode, so the
    // field names differ between the two sides.
    return PaymentDetails.builder()
          .accountNumber(paymentDetailDTO.getAccountNumber())
          .bankName(paymentDetailDTO.getBankName())
          .identifier(paymentDetailDTO.getPaymentIdentifier())
          .paymentMode(paymentDetailDTO.getPaymentMode())
          .paymentStatus(paymentDetailDTO.getPaymentStatus())
          .IfscCode(paymentDetailDTO.getBankIFSC())
        .build();
  }

  @Override
  public PaymentDetailDTO convertFrom(PaymentDetails paymentDetails) {

    if(paymentDetails == null) {
      return null;
    }

    // Payment status is written to the entity in convertTo but is not read back here.
    return PaymentDetailDTO.builder()
        .accountNumber(paymentDetails.getAccountNumber())
        .bankName(paymentDetails.getBankName())
        .paymentIdentifier(paymentDetails.getIdentifier())
        .paymentMode(paymentDetails.getPaymentMode())
        .bankIFSC(paymentDetails.getIfscCode())
        .build();
  }
}
