/*
 * Calls the remote wallet API through the inherited TransportService, turning the secret key into
 * authentication headers and returning only the data of each GenericResponseDto.
 * registerWebServiceUrl must run first: until then baseUrl is null, so paths concatenate to
 * "null/wallet/...". getBalance sends userId in a GET parameter map, while the other two POST
 * their DTO as a JSON body.
 */
package com.dortavik.raas.billing.client.service.impl;

import com.dortavik.raas.billing.client.service.WalletPaymentServiceClient;
import com.dortavik.raas.billing.client.utils.HeaderUtils;
import com.dortavik.raas.billing.dto.OrderTransactionDTO;
import com.dortavik.raas.billing.dto.OrderTransactionUserRequestDTO;
import com.dortavik.raas.billing.dto.PaymentInitiateResultDTO;
import com.dortavik.raas.billing.dto.WalletPaymentInitiateDTO;
import com.dortavik.raas.billing.dto.response.BalanceDTO;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
public class WalletPaymentServiceClientImpl extends RegisterWebClientImpl
    implements WalletPaymentServiceClient {

  /**
   * Passed as the final argument of every transport call made here.
   */
  public static final String INITIALS = "api.wallet";
  /**
   * Shared by getBalance and addFundToWallet; only the GET versus POST call tells reading the
   * balance apart from adding funds.
   */
  private static final String WALLET_API_PATH = "/wallet/balance";
  private static final String TRANSACTION_API_PATH = "/wallet/transaction";

  @Autowired
  public WalletPaymentServiceClientImpl() {
  }

  @Override
  public BalanceDTO getBalance(String userId)
      throws TransportException {
    Map<String, String> map = new HashMap<>();
    map.put("userId", userId);

    // The anonymous ParameterizedTypeReference subclass keeps the full generic type at runtime, so
    // the body can be read as GenericResponseDto<BalanceDTO>; headers are rebuilt from the secret
    // key on every call.
    GenericResponseDto<BalanceDTO> response = transportService
        .executeGetGeneric(new ParameterizedTypeReference<GenericResponseDto<BalanceDTO>>() {
        }, baseUrl + WALLET_API_PATH, map, HeaderUtils.getAuthenticationHeaders(secretKey),
            INITIALS);
    return response.getData();
  }

  @Override
  public PaymentInitiateResultDTO addFundToWallet(
      WalletPaymentInitiateDTO walletPaymentInitiateDto) throws TransportException {
    // The parameter map is empty because all input travels in the JSON body; only the envelope's
    // data field reaches the caller.
    return transportService
        .executePostGeneric(baseUrl + WALLET_API_PATH, walletPaymentInitiateDto,
            Collections.emptyMap(), HeaderUtils.getAuthenticationHeaders(secretKey),
            new ParameterizedTypeReference<GenericResponseDto<PaymentInitiateResultDTO>>() {
            },
            Protocol.PROTOCOL_JSON, INITIALS).getData();
  }

  @Override
  public List<OrderTransactionDTO> requestTransaction(
      OrderTransactionUserRequestDTO orderTransactionUserRequestDTO)
      throws TransportException {
    // Same POST pattern as addFundToWallet but against the transaction path, with the data read as
    // a list of OrderTransactionDTO.
    return transportService
        .executePostGeneric(baseUrl + TRANSACTION_API_PATH, orderTransactionUserRequestDTO,
            Collections.emptyMap(), HeaderUtils.getAuthenticationHeaders(secretKey),
            new ParameterizedTypeReference<GenericResponseDto<List<OrderTransactionDTO>>>() {
            },
            Protocol.PROTOCOL_JSON, INITIALS).getData();
  }

}
