/*
 * Manages per-vehicle proposals for orders. A proposal is created with a supplier id, looked up by
 * order, vehicle and status, expired, cancelled, and paged by supplier. MatchingEngineImpl uses
 * getVehiclesInPendingConfirmation to drop vehicles that already have a proposal.
 * OrderMatchingServiceImpl creates, reads and cancels proposals.
 */
package com.dortavik.raas.matching.service;

import com.dortavik.raas.matching.dtos.VehicleMatchingDTO;
import com.dortavik.raas.matching.entity.mysql.VehicleMatching;
import com.dortavik.raas.matching.enums.VehicleMatchingStatus;
import com.dortavik.raas.raas_common.dto.PaginatedResponse;

import java.util.Optional;
import java.util.Set;

public interface VehicleMatchingService {

  Set<String> getVehiclesInPendingConfirmation(Set<String> vehiclesRequired);

  void createMatching(String orderBookingId, String vehicleNumber, String supplierId);

  void expireVehicleRequests();

  Optional<VehicleMatching> getByOrderAndVehicleAndStatus(String orderBookingId,
      String vehicleNumber,
      VehicleMatchingStatus pending);

  void cancelVehicleMatchingByOrderId(String orderBookingId);

  VehicleMatchingDTO getLatestMatchingByOrder(String orderBookingId);

  PaginatedResponse<VehicleMatchingDTO> getPendingVehicleBySupplier(
      String supplierId,
      VehicleMatchingStatus status, Integer page, Integer pageSize);

  PaginatedResponse<VehicleMatchingDTO> getPendingVehicleBySupplierAndVehicle(
      String supplierId, String vehicleNumber,
      VehicleMatchingStatus status, Integer page, Integer pageSize);
}
