/*
 * Declares a client for a remote trip service: creating, reading and cancelling trips, finding
 * trips by order, order status or vehicle, and fetching a trip's primary pilot. In the shown
 * implementation, registerWebServiceUrl must be called first, and every request method can fail
 * with TransportException.
 */
package com.dortavik.raas.trip_management;

import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.dortavik.raas.trip_management.dto.DetailedTripDtoByVehicle;
import com.dortavik.raas.trip_management.dto.TripDTO;
import com.dortavik.raas.trip_management.dto.TripLiteCreationDTO;
import com.dortavik.raas.trip_management.dto.TripOrderRequestDTO;
import com.dortavik.raas.trip_management.dto.TripOrderStatusRequestDTO;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.transport.exception.TransportException;

import java.util.List;

public interface TripManagementClient {
  /**
   * Sets the base URL and the token that later calls authenticate with. The shown implementation
   * trims one trailing slash from the URL, and both values replace any earlier ones.
   */
  void registerWebServiceUrl(String webServiceUrl, String token);

  TripDTO createTrip(TripDTO tripDTO) throws TransportException;

  TripDTO createTripWithLite(TripLiteCreationDTO tripDTO) throws TransportException;

  TripDTO getTrip(Long tripId) throws TransportException;

  void cancelTrip(Long tripId) throws TransportException;

  void cancelOrderTrip(String orderId) throws TransportException;

  List<DetailedTripDTO> getTripByOrder(TripOrderRequestDTO tripOrderRequestDTO)throws TransportException;

  List<DetailedTripDtoByVehicle> getLatestTripsByVehicleNumberList(List<String> vehicleNumber) throws TransportException;

  GenericResponseDto<List<DetailedTripDTO>> getTripByOrderStatuses(
      TripOrderStatusRequestDTO tripOrderStatusRequestDTO) throws TransportException;

  GenericResponseDto<UserDetailDto> getPrimaryPilot(String tripCode) throws TransportException;
}
