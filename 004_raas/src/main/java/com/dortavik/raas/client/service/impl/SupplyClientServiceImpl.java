/*
 * Implements the supply client by turning each call into a JSON request through the injected
 * transport service, against a base URL set at runtime. registerWebServiceUrl must run first. It
 * stores the URL and token in mutable fields that every later call reads, and it registers the URL
 * with the transport under a fixed cache name. Each request method builds its path with getUrl,
 * attaches headers derived from the stored token, and casts the generic result.
 */
package com.dortavik.raas.client.service.impl;

import com.dortavik.raas.client.service.SupplyClientService;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.dortavik.raas.supply.dtos.AcceptanceRequestFeedbackDto;
import com.dortavik.raas.supply.dtos.VehicleFeedbackStatusDto;
import com.dortavik.raas.supply.dtos.VehicleMappingRequestDTO;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class SupplyClientServiceImpl implements SupplyClientService{
	private static final String CACHE_NAME = "api.raas.supply";

	private final TransportService transportService;
	private final HeaderUtils headerUtils;
	protected String webUrl;
	private String token;
	
	private String getUrl(String context, String subUrl) {
		return this.webUrl + (context.isEmpty() ? "" : "/") + context + "/match/" + subUrl;
	}

	@Override
	public void registerWebServiceUrl(String serviceUrl, String token) {
		registerWebServiceUrl(serviceUrl);
		this.token = token;
	}

	private void registerWebServiceUrl(String serviceUrl) {
		if (serviceUrl.endsWith("/")) {
			serviceUrl = serviceUrl.substring(0, serviceUrl.length() - 1);
		}
		this.webUrl = serviceUrl;
		transportService.registerService(this.webUrl, CACHE_NAME);
	}

	@Override
	public GenericResponseDto sendFeedbackRequestToMatchedVehicle(String followupId, String orderId) throws TransportException {
		// orderId travels as a query parameter while followupId goes into the path, and the POST
		// has no body.
		Map<String,String> queryParam = new HashMap<String,String>();
		queryParam.put("orderId",orderId);
    return (GenericResponseDto) transportService
        .executePostGeneric(getUrl("internal", "acceptance/request/" + followupId), null, queryParam, getAdminHeader(),
            new ParameterizedTypeReference<GenericResponseDto>() {
            }, Protocol.PROTOCOL_JSON, webUrl);
	}

	@Override
	public GenericResponseDto getFeedbackFromMatchedVehicle(AcceptanceRequestFeedbackDto acceptanceRequestFeedbackDto)
			throws TransportException {
		 // Unlike the other calls, this one targets the path without the internal context. It
		 // sends the DTO as the JSON body with no query parameters.
		 return (GenericResponseDto) transportService.executePostGeneric(getUrl("", "acceptance/feedback"), acceptanceRequestFeedbackDto, Collections.emptyMap(),
		          getAdminHeader(), new ParameterizedTypeReference<GenericResponseDto>() {
		    }, Protocol.PROTOCOL_JSON, webUrl);
	}

  @Override
  public GenericResponseDto<VehicleFeedbackStatusDto> getVehicleDetailsFromOrder(String orderId)
      throws TransportException {
    return (GenericResponseDto) transportService
        .executeGetGeneric(new ParameterizedTypeReference<GenericResponseDto<VehicleFeedbackStatusDto>>() {
        }, getUrl("internal", "vehicle/" + orderId), null, getAdminHeader(), webUrl);
  }

  @Override
  public GenericResponseDto getCancelledDemandInfo(String orderId)
      throws TransportException {
    // This is a POST with no body and no query parameters, so the order id reaches the server only
    // through the path.
    return (GenericResponseDto) transportService
        .executePostGeneric(getUrl("internal", "cancel-feedback/" + orderId), null, Collections.emptyMap(),
            getAdminHeader(), new ParameterizedTypeReference<GenericResponseDto>() {},
            Protocol.PROTOCOL_JSON, webUrl);
  }

  @Override
  public GenericResponseDto<List<VehicleMappingRequestDTO>> getFeedbackListForSupplier(String id)
      throws TransportException {
    return (GenericResponseDto) transportService
        .executeGetGeneric(new ParameterizedTypeReference<GenericResponseDto<List<VehicleMappingRequestDTO>>>() {
        }, getUrl("internal", "feedback/" + id), null, getAdminHeader(), webUrl);
  }
	
	/**
	 * Headers are rebuilt on every call from the token stored at registration, so a new token
	 * passed to registerWebServiceUrl applies from the next request.
	 */
	protected Map<String, String> getAdminHeader() {
		return headerUtils.getAuthenticationHeaders(token);
	}
}
