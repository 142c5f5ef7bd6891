/*
 * Declares the wallet operations: reading one user's balance, starting a payment that adds funds,
 * and listing order transactions for a request. Each may throw TransportException, and through
 * RegisterWebBillingClient it also gets base URL and key registration.
 */
package com.dortavik.raas.billing.client.service;

import com.dortavik.raas.billing.dto.OrderTransactionDTO;
import com.dortavik.raas.billing.dto.OrderTransactionUserRequestDTO;
import com.dortavik.raas.billing.dto.PaymentInitiateResultDTO;
import com.dortavik.raas.billing.dto.WalletPaymentInitiateDTO;
import com.dortavik.raas.billing.dto.response.BalanceDTO;
import com.telrenor.athena.base.exception.TransportException;

import java.util.List;

public interface WalletBillingServiceClient extends RegisterWebBillingClient {
  BalanceDTO getBalance(String userId) throws TransportException;
  PaymentInitiateResultDTO addFundToWallet(
      WalletPaymentInitiateDTO walletPaymentInitiateDto) throws TransportException;
  List<OrderTransactionDTO> requestTransaction(
      OrderTransactionUserRequestDTO orderTransactionUserRequestDTO) throws TransportException;
}
