/*
 * Implements the trip client on the shared TransportService, sending each operation as one JSON
 * GET or POST under the registered base URL with authentication headers built from the stored
 * token. The fields webUrl and token are set by registerWebServiceUrl and read by every request,
 * so that call must come first. As a Spring singleton, a new registration changes the target for
 * all callers. Most methods reject a reply whose code is not 0. Every request method routes
 * TransportException through handleTransportException, so an HTTP 4xx body, when there is one,
 * becomes the error message.
 */
package com.dortavik.raas.trip_management.impl;

import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.raas_auth.service.HeaderUtils;
import com.dortavik.raas.trip_management.TripManagementClient;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.dortavik.raas.trip_management.dto.DetailedTripDtoByVehicle;
import com.dortavik.raas.trip_management.dto.TripDTO;
import com.dortavik.raas.trip_management.dto.TripLiteCreationDTO;
import com.dortavik.raas.trip_management.dto.TripOrderRequestDTO;
import com.dortavik.raas.trip_management.dto.TripOrderStatusRequestDTO;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.enums.Protocol;
import com.telrenor.athena.transport.exception.TransportErrorCodes;
import com.telrenor.athena.transport.exception.TransportException;
import com.telrenor.athena.transport.service.TransportService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;

@Service
public class TripManagementClientImpl implements TripManagementClient {

    /**
     * Passed to registerService together with the base URL; nothing else in this class reads it.
     */
    private static final String CACHE_NAME = "api.tms";
    /**
     * The response code that means success. It is an Integer so equals compares it with the boxed
     * code, and a null code counts as failure.
     */
    private static final Integer SUCCESS = 0;

    @Autowired
    private HeaderUtils headerUtils;

    @Autowired
    private TransportService transportService;

    /**
     * Base URL with no trailing slash. Before registration it is null, and every path then built
     * by string concatenation starts with the text null.
     */
    private String webUrl;
    /**
     * Handed to HeaderUtils on each request instead of building headers once, so a later
     * registration takes effect on the next call.
     */
    private String token;

    private void registerWebServiceUrl(String webServiceUrl) {
        if (webServiceUrl.endsWith("/")) {
            webServiceUrl = webServiceUrl.substring(0, webServiceUrl.length() - 1);
        }
        this.webUrl = webServiceUrl;
        // Runs after webUrl is assigned, so the service receives the trimmed URL, the same value
        // every request passes as its last argument.
        transportService.registerService(this.webUrl, CACHE_NAME);
    }

    @Override
    public void registerWebServiceUrl(String webServiceUrl, String token) {
        // The URL is stored before the token, so if registration throws, webUrl is already
        // replaced while token keeps its earlier value.
        this.registerWebServiceUrl(webServiceUrl);
        this.token = token;
    }

    @Override
    public TripDTO createTrip(TripDTO tripDTO) throws TransportException {
        // Headers are built before the try, so anything thrown while building them is not
        // rewrapped by the catch below.
        Map<String, String> headers = createServiceValidationHeaders();
        String requestPath = webUrl + "/trip";

        try {
            GenericResponseDto<TripDTO> response =
                    transportService
                            .executePostGeneric(
                                    requestPath,
                                    tripDTO,
                                    Collections.emptyMap(),
                                    headers,
                                    new ParameterizedTypeReference<GenericResponseDto<TripDTO>>() {},
                                    Protocol.PROTOCOL_JSON,
                                    webUrl);

            // A reply that arrives but carries a non-zero code becomes a TransportException
            // holding the server message. It is thrown inside the try, so the catch below treats
            // it like a transport failure.
            if (!SUCCESS.equals(response.getCode())) {
                throw new TransportException(
                        requestPath,
                        response.getMessage(),
                        TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
            }

            return response.getData();
        } catch (TransportException e) {
            // Throws its own exception with the HTTP error body when the cause is an
            // HttpClientErrorException. Otherwise it returns, and the next line rethrows with the
            // original message. Either way, the caller gets a new TransportException with the
            // request path and REQUEST_TYPE_ERROR_EXCEPTION.
            handleTransportException(requestPath, e);
            throw new TransportException(
                    requestPath, e.getMessage(), TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
        }
    }

    @Override
    public TripDTO createTripWithLite(TripLiteCreationDTO tripDTO) throws TransportException {
        Map<String, String> headers = createServiceValidationHeaders();
        // Follows the same flow as createTrip, but posts the lite creation payload to /trip/lite
        // and still returns a full TripDTO.
        String requestPath = webUrl + "/trip/lite";

        try {
            GenericResponseDto<TripDTO> response =
                    transportService
                            .executePostGeneric(
                                    requestPath,
                                    tripDTO,
                                    Collections.emptyMap(),
                                    headers,
                                    new ParameterizedTypeReference<GenericResponseDto<TripDTO>>() {},
                                    Protocol.PROTOCOL_JSON,
                                    webUrl);

            if (!SUCCESS.equals(response.getCode())) {
                throw new TransportException(
                        requestPath,
                        response.getMessage(),
                        TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
            }

            return response.getData();
        } catch (TransportException e) {
            handleTransportException(requestPath, e);
            throw new TransportException(
                    requestPath, e.getMessage(), TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
        }
    }

    @Override
    public TripDTO getTrip(Long tripId) throws TransportException {
        Map<String, String> headers = createServiceValidationHeaders();
        String requestPath = webUrl + "/trip/view/" + tripId + "/";

        try {
            // In this GET call the response type comes first, unlike in the POST calls, and a
            // fresh HashMap stands where they pass Collections.emptyMap().
            GenericResponseDto<TripDTO> response =
                    transportService
                            .executeGetGeneric(
                                    new ParameterizedTypeReference<GenericResponseDto<TripDTO>>() {},
                                    requestPath,
                                    new HashMap<>(),
                                    headers,
                                    webUrl);
            if (!SUCCESS.equals(response.getCode())) {
                throw new TransportException(
                        requestPath,
                        response.getMessage(),
                        TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
            }
            return response.getData();
        } catch (TransportException e) {
            handleTransportException(requestPath, e);
            throw new TransportException(
                    requestPath, e.getMessage(), TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
        }
    }

  @Override
  public void cancelTrip(Long tripId) throws TransportException {
    Map<String, String> headers = createServiceValidationHeaders();
    // Cancellation posts a null body and returns nothing. Only the response code is read, so the
    // raw GenericResponseDto type is enough.
    String requestPath = webUrl + "/trip/cancel-trip/" + tripId + "/";
    try {
      GenericResponseDto response = transportService.executePostGeneric(
              requestPath,
              null,
              Collections.emptyMap(),
              headers, new ParameterizedTypeReference<GenericResponseDto>(){},
              Protocol.PROTOCOL_JSON,
              webUrl
      );
      if(!SUCCESS.equals(response.getCode())) {
        throw new TransportException(
                requestPath,
                response.getMessage(),
                TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
      }
    } catch (TransportException e) {
      handleTransportException(requestPath, e);
      throw new TransportException(
              requestPath, e.getMessage(), TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
    }
  }

  @Override
  public void cancelOrderTrip(String orderId) throws TransportException {
    Map<String, String> headers = createServiceValidationHeaders();
    // The order id is appended as is between the cancel path and a trailing slash; for example, A1
    // gives .../trip/cancel-order-trip/A1/. A non-zero reply code fails the same way as in
    // cancelTrip.
    String requestPath = webUrl + "/trip/cancel-order-trip/" + orderId + "/";
    try {
      GenericResponseDto response = transportService.executePostGeneric(
              requestPath,
              null,
              Collections.emptyMap(),
              headers, new ParameterizedTypeReference<GenericResponseDto>(){},
              Protocol.PROTOCOL_JSON,
              webUrl
      );
      if(!SUCCESS.equals(response.getCode())) {
        throw new TransportException(
                requestPath,
                response.getMessage(),
                TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
      }
    } catch (TransportException e) {
      handleTransportException(requestPath, e);
      throw new TransportException(
              requestPath, e.getMessage(), TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
    }
  }

  @Override
  public List<DetailedTripDTO> getTripByOrder(TripOrderRequestDTO tripOrderRequestDTO) throws TransportException {
    Map<String, String> headers = createServiceValidationHeaders();
    // Posts the order request as JSON, and after the code check returns the response data as
    // deserialized, with no null or empty check.
    String requestPath = webUrl + "/trip/view-order";

    try {
      GenericResponseDto<List<DetailedTripDTO>> response =
              transportService
                      .executePostGeneric(
                              requestPath,
                              tripOrderRequestDTO,
                              Collections.emptyMap(),
                              headers,
                              new ParameterizedTypeReference<GenericResponseDto<List<DetailedTripDTO>>>() {},
                              Protocol.PROTOCOL_JSON,
                              webUrl);

      if (!SUCCESS.equals(response.getCode())) {
        throw new TransportException(
                requestPath,
                response.getMessage(),
                TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
      }

      return response.getData();
    } catch (TransportException e) {
      handleTransportException(requestPath, e);
      throw new TransportException(
              requestPath, e.getMessage(), TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
    }
  }

  @Override
  public List<DetailedTripDtoByVehicle> getLatestTripsByVehicleNumberList(List<String> vehicleNumberList) throws TransportException {
    Map<String, String> headers = createServiceValidationHeaders();
    String requestPath = webUrl + "/trip/view-vehicle";

    try {
      // The vehicle number list itself is the request body, and an empty list is not rejected
      // here.
      GenericResponseDto<List<DetailedTripDtoByVehicle>> response =
              transportService
                      .executePostGeneric(
                              requestPath,
                              vehicleNumberList,
                              Collections.emptyMap(),
                              headers,
                              new ParameterizedTypeReference<GenericResponseDto<List<DetailedTripDtoByVehicle>>>() {},
                              Protocol.PROTOCOL_JSON,
                              webUrl);

      if (!SUCCESS.equals(response.getCode())) {
        throw new TransportException(
                requestPath,
                response.getMessage(),
                TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
      }

      return response.getData();
    } catch (TransportException e) {
      handleTransportException(requestPath, e);
      throw new TransportException(
              requestPath, e.getMessage(), TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
    }
  }

  /**
   * Returns the whole response, so callers read the code themselves; only transport failures throw.
   */
  @Override
  public GenericResponseDto<List<DetailedTripDTO>> getTripByOrderStatuses(
      TripOrderStatusRequestDTO tripOrderStatusRequestDTO) throws TransportException {
    String requestPath = webUrl + "/trip/view-order-status";
    try {
      return transportService.executePostGeneric(
          requestPath,
          tripOrderStatusRequestDTO,
          Collections.emptyMap(),
          createServiceValidationHeaders(),
          new ParameterizedTypeReference<GenericResponseDto<List<DetailedTripDTO>>>() {},
          Protocol.PROTOCOL_JSON,
          webUrl);
    } catch (TransportException e) {
      // Uses the same rewrap as the other methods, so a 4xx body still becomes the message even
      // though reply codes are not checked.
      handleTransportException(requestPath, e);
      throw new TransportException(
          requestPath, e.getMessage(), TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
    }
  }

  @Override
  public GenericResponseDto<UserDetailDto> getPrimaryPilot(String tripCode) throws TransportException {
    // Like getTripByOrderStatuses, this returns the whole response without checking its code, so
    // callers must test the code before using the pilot data. A trip code A7 gives
    // .../trip/primary-pilot/A7/.
    String requestPath = webUrl + "/trip/primary-pilot/" + tripCode + "/";
    try {
      return transportService.executeGetGeneric(
          new ParameterizedTypeReference<GenericResponseDto<UserDetailDto>>() {},
          requestPath,
          new HashMap<>(),
          createServiceValidationHeaders(),
          webUrl);
    } catch (TransportException e) {
      handleTransportException(requestPath, e);
      throw new TransportException(
          requestPath, e.getMessage(), TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
    }
  }

    /**
     * Asks HeaderUtils for authentication headers from the current token on every call. Without a
     * prior registration, the token passed is null.
     */
    private Map<String, String> createServiceValidationHeaders() {
        return headerUtils.getAuthenticationHeaders(token);
    }

    /**
     * This is package-private. It throws only when the cause is an HttpClientErrorException, and
     * then uses the response body as the message. Any other cause, or none, returns normally, so
     * every caller must throw after calling it.
     */
    void handleTransportException(String requestPath, TransportException e) throws TransportException {
        // instanceof is false for a null cause, so exceptions built without a cause fall through.
        if (e.getCause() instanceof HttpClientErrorException) {
            HttpClientErrorException ex = (HttpClientErrorException) e.getCause();

            throw new TransportException(
                    requestPath,
                    ex.getResponseBodyAsString(),
                    TransportErrorCodes.REQUEST_TYPE_ERROR_EXCEPTION);
        }
    }
}
