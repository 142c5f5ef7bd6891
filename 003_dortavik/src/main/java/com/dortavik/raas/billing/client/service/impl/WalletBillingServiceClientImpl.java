/*
 * Calls the wallet endpoints of a remote service through the inherited transport service: a GET
 * for a user's balance, a POST that starts adding funds, and a POST that lists order transactions.
 * Every call builds its URL from the inherited baseUrl and its authentication headers from the
 * inherited secretKey, so registerWebServiceUrl must be called first. Each method unwraps the
 * GenericResponseDto and returns only its data.
 */
package com.dortavik.raas.billing.client.service.impl;

import com.dortavik.raas.billing.client.service.WalletBillingServiceClient;
import com.dortavik.raas.billing.dto.OrderTransactionDTO;
import com.dortavik.raas.billing.dto.OrderTransactionUserRequestDTO;
import com.dortavik.raas.billing.dto.PaymentInitiateResultDTO;
import com.dortavik.raas.billing.dto.WalletPaymentInitiateDTO;
import com.dortavik.raas.billing.dto.response.BalanceDTO;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class WalletBillingServiceClientImpl extends RegisterWebBillingClientImpl implements WalletBillingServiceClient {

  private final HeaderUtils headerUtils;
  public final static String INITIALS = "api.wallet";
  /**
   * Serves both the balance GET and the add-funds POST, so only the HTTP method tells them apart.
   */
  private final static String WALLET_API_PATH = "/wallet/balance";
  private final static String TRANSACTION_API_PATH = "/wallet/transaction";


  @Override
  public BalanceDTO getBalance(String userId) throws TransportException {
    // The query key is the literal userId, not the uid value from HeaderAndParamConstants.
    Map<String, String> params = new HashMap<>();
    params.put("userId", userId);
    // executeGetGeneric takes the type reference first, whereas executePostGeneric takes it after
    // the headers.
    GenericResponseDto<BalanceDTO> responseDto = transportService.executeGetGeneric(
        new ParameterizedTypeReference<GenericResponseDto<BalanceDTO>>() {},
        baseUrl + WALLET_API_PATH,
        params,
        headerUtils.getAuthenticationHeaders(secretKey),
        INITIALS
    );
    return responseDto.getData();
  }

  @Override
  public PaymentInitiateResultDTO addFundToWallet(WalletPaymentInitiateDTO walletPaymentInitiateDto)
      throws TransportException {
    // Sends the payment request as a JSON body with an empty parameter map to the same path the
    // balance GET uses.
    GenericResponseDto<PaymentInitiateResultDTO> responseDto = transportService.executePostGeneric(
        baseUrl + WALLET_API_PATH,
        walletPaymentInitiateDto,
        Collections.emptyMap(),
        headerUtils.getAuthenticationHeaders(secretKey),
        new ParameterizedTypeReference<GenericResponseDto<PaymentInitiateResultDTO>>() {},
        Protocol.PROTOCOL_JSON,
        INITIALS);
    return responseDto.getData();
  }

  @Override
  public List<OrderTransactionDTO> requestTransaction(
      OrderTransactionUserRequestDTO orderTransactionUserRequestDTO) throws TransportException {
    // The request object is sent as the JSON body, and the reply is read as a list of
    // transactions.
    GenericResponseDto<List<OrderTransactionDTO>> responseDto = transportService.executePostGeneric(
        baseUrl + TRANSACTION_API_PATH,
        orderTransactionUserRequestDTO,
        Collections.emptyMap(),
        headerUtils.getAuthenticationHeaders(secretKey),
        new ParameterizedTypeReference<GenericResponseDto<List<OrderTransactionDTO>>>() {},
        Protocol.PROTOCOL_JSON,
        INITIALS);
    return responseDto.getData();
  }
}
