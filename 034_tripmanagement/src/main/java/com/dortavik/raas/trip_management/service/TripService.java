/*
 * Declares the trip operations the controllers rely on: creating a trip from a full or a lite DTO,
 * reading trips by id, order id or vehicle numbers, changing the primary pilot or the status,
 * cancelling, and building supply feeds. Lookups return DTOs, except getTripById, which returns
 * the entity in an Optional.
 */
package com.dortavik.raas.trip_management.service;

import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.trip_management.dto.DetailedTripDTO;
import com.dortavik.raas.trip_management.dto.DetailedTripDtoByVehicle;
import com.dortavik.raas.trip_management.dto.SupplyFeedRequestDto;
import com.dortavik.raas.trip_management.dto.SupplyFeedResponseDto;
import com.dortavik.raas.trip_management.dto.SupplyRequestDto;
import com.dortavik.raas.trip_management.dto.TripDTO;
import com.dortavik.raas.trip_management.dto.TripLiteCreationDTO;
import com.dortavik.raas.trip_management.dto.TripOrderRequestDTO;
import com.dortavik.raas.trip_management.dto.TripOrderStatusRequestDTO;
import com.dortavik.raas.trip_management.entity.mysql.trip.Trip;
import com.dortavik.raas.trip_management.enums.TripStatus;
import com.telrenor.athena.transport.exception.TransportException;

import java.util.List;
import java.util.Optional;

public interface TripService {

  TripDTO createTrip(TripDTO tripDto);

  TripDTO createTripWithLiteDTO(TripLiteCreationDTO tripLiteCreationDTO);

  TripDTO updatePrimaryPilot(Long tripId, String primarPilotId);

  /**
   * Empty Optional means no trip has that id; viewTrip returns a TripDTO for the same id instead
   * of the entity.
   */
  Optional<Trip> getTripById(Long tripId);

  TripDTO viewTrip(Long tripId);

  List<DetailedTripDtoByVehicle> getLatestTripDtoByVehicleNumberIn(
      List<String> vehicleNumbers);

  DetailedTripDTO viewTripByOrderId(String orderId);

  List<DetailedTripDTO> viewByOrderIdAndOptionalStatus(
      TripOrderRequestDTO tripOrderRequestDTO);

  List<DetailedTripDTO> viewByOrderIdAndStatuses(
      TripOrderStatusRequestDTO tripOrderStatusRequestDTO);

  UserDetailDto getPrimaryPilot(String tripCode);

  /**
   * Status can be set by id with no result, or by trip code with the updated TripDTO returned.
   */
  void updateTripStatus(Long tripId, TripStatus status);

  TripDTO updateTripStatusBasedOnCode(String tripCode, TripStatus status);

  void cancelTrip(Long tripId);

  /**
   * Both supply-feed calls declare the checked TransportException, so their callers must catch or
   * rethrow it.
   */
  SupplyFeedResponseDto getSupplyFeedTrip(
      SupplyFeedRequestDto supplyFeedRequestDto)
      throws TransportException;

  SupplyFeedResponseDto getSupplyFeedTripTest(
      SupplyRequestDto supplyRequestDto) throws TransportException;

  void cancelOrderTrip(String orderId);

}
