/*
 * Tracks requests that offer an order to a vehicle. Each VehicleMatching row links a booking id, a
 * vehicle and its supplier, starts PENDING and carries an expiry time. expireVehicleRequests turns
 * lapsed PENDING rows EXPIRED and sends their orders back to PENDING_MATCH, which is the one point
 * where this class writes order state. Read methods turn rows into VehicleMatchingDTO through
 * convert, and the supplier listings share one paging helper that takes the count query and the
 * page query as suppliers.
 */
package com.dortavik.raas.matching.service.impl;

import com.dortavik.raas.matching.dtos.VehicleMatchingDTO;
import com.dortavik.raas.matching.entity.mysql.VehicleMatching;
import com.dortavik.raas.matching.enums.OrderMatchingStatus;
import com.dortavik.raas.matching.enums.VehicleMatchingStatus;
import com.dortavik.raas.matching.repository.OrderMatchingRepository;
import com.dortavik.raas.matching.repository.VehicleMatchingRepository;
import com.dortavik.raas.matching.service.VehicleMatchingService;
import com.dortavik.raas.raas_common.dto.PaginatedResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class VehicleMatchingServiceImpl implements VehicleMatchingService {

  private static final Logger log = LoggerFactory.getLogger(VehicleMatchingServiceImpl.class);

  private final VehicleMatchingRepository vehicleMatchingRepository;
  private final OrderMatchingRepository orderMatchingRepository;

  /**
   * Hours a new request stays PENDING, from vehicle.acceptance.expiry.hours with 6 as default; a
   * request created at 10:00 expires at 16:00.
   */
  @Value("${vehicle.acceptance.expiry.hours:6}")
  private Integer VEHICLE_MATCHING_EXPIRY_HOURS;

  @Override
  public Set<String> getVehiclesInPendingConfirmation(Set<String> vehicleNumbers){
    if (!CollectionUtils.isEmpty(vehicleNumbers)) {
      return this.vehicleMatchingRepository.findByVehicleNumberAndStatus(vehicleNumbers, VehicleMatchingStatus.PENDING);
    }
    return Collections.emptySet();
  }

  @Override
  @Transactional
  public void createMatching(String orderBookingId, String vehicleNumber, String supplierId) {
    vehicleMatchingRepository.save(VehicleMatching.builder()
        .orderBookingId(orderBookingId)
        .vehicleNumber(vehicleNumber)
        .status(VehicleMatchingStatus.PENDING)
        .expiryTimestamp(DateTime.now().plusHours(VEHICLE_MATCHING_EXPIRY_HOURS).getMillis())
        .supplierId(supplierId)
        .build());
  }

  @Override
  @Transactional
  public void expireVehicleRequests() {
    List<VehicleMatching> expiredMatching = vehicleMatchingRepository
        .findByExpiryTimestampLessThanAndStatus(DateTime.now().getMillis(),
            VehicleMatchingStatus.PENDING);

    expiredMatching.forEach(vehicleMatching -> vehicleMatching.setStatus(VehicleMatchingStatus.EXPIRED));

    // Booking ids are gathered into a set, so an order with several expired requests is updated
    // once, and the update is skipped entirely when nothing expired.
    Collection<String> orderIds = expiredMatching.stream()
        .map(VehicleMatching::getOrderBookingId)
        .collect(Collectors.toSet());

    if (!CollectionUtils.isEmpty(orderIds)) {
      orderMatchingRepository.updateStatusForOrderBookingIds(OrderMatchingStatus.PENDING_MATCH, orderIds);
    }
  }

  @Override
  public Optional<VehicleMatching> getByOrderAndVehicleAndStatus(String orderBookingId, String vehicleNumber, VehicleMatchingStatus status) {
    return vehicleMatchingRepository.findByOrderBookingIdAndVehicleNumberAndStatusAndIsActiveIsTrue(orderBookingId, vehicleNumber, status);
  }

  @Override
  @Transactional
  public void cancelVehicleMatchingByOrderId(String orderBookingId) {
    // Sets the rows of this booking id to CANCELLED through one repository update instead of
    // loading them first.
    vehicleMatchingRepository.updateStatusForOrderBookingIds(VehicleMatchingStatus.CANCELLED, orderBookingId);
  }

  @Override
  public VehicleMatchingDTO getLatestMatchingByOrder(String orderId) {
    // Picks the most recently created row for the order with no status filter, and returns null
    // rather than an empty value when the order has none.
    return vehicleMatchingRepository.findTopByOrderBookingIdOrderByCreatedTimestampDesc(orderId)
        .map(this::convert).orElse(null);
  }


  @Override
  public PaginatedResponse<VehicleMatchingDTO> getPendingVehicleBySupplier(String supplierId, VehicleMatchingStatus status, Integer page, Integer size) {
    // A null status lists all active rows of the supplier; otherwise only rows in that status are
    // listed. Pages are zero-based, and PageRequest.of rejects a negative page or a size below one
    // with IllegalArgumentException.
    Pageable pageRequest = PageRequest.of(page, size);
    if (status != null) {
      return getPendingVehicleBySupplier(
          () -> vehicleMatchingRepository.countBySupplierIdAndStatusAndIsActiveIsTrue(supplierId, status),
          (Supplier<List<VehicleMatching>>) () -> vehicleMatchingRepository
              .findBySupplierIdAndStatusAndIsActiveIsTrue(supplierId, status, pageRequest), page, size);
    }
    return getPendingVehicleBySupplier(
        () -> vehicleMatchingRepository.countBySupplierIdAndIsActiveIsTrue(supplierId),
        (Supplier<List<VehicleMatching>>) () -> vehicleMatchingRepository
            .findBySupplierIdAndIsActiveIsTrue(supplierId, pageRequest), page, size);
  }

  @Override
  public PaginatedResponse<VehicleMatchingDTO> getPendingVehicleBySupplierAndVehicle(String supplierId, String vehicleNumber, VehicleMatchingStatus status, Integer page, Integer size) {
    // Works like the supplier listing but also filters to one vehicle number, again dropping the
    // status filter when status is null.
    Pageable pageRequest = PageRequest.of(page, size);
    if (status != null) {
      return getPendingVehicleBySupplier(
          () -> vehicleMatchingRepository
              .countBySupplierIdAndVehicleNumberAndStatusAndIsActiveIsTrue(supplierId, vehicleNumber, status),
          (Supplier<List<VehicleMatching>>) () -> vehicleMatchingRepository
              .findBySupplierIdAndVehicleNumberAndStatusAndIsActiveIsTrue(supplierId, vehicleNumber, status, pageRequest), page, size);
    }
    return getPendingVehicleBySupplier(
        () -> vehicleMatchingRepository
            .countBySupplierIdAndVehicleNumberAndIsActiveIsTrue(supplierId, vehicleNumber),
        (Supplier<List<VehicleMatching>>) () -> vehicleMatchingRepository
            .findBySupplierIdAndVehicleNumberAndIsActiveIsTrue(supplierId, vehicleNumber, pageRequest), page, size);
  }

  /**
   * Runs the count first and runs the page query only when the count is non-zero. The response
   * carries the total count with the requested page and size, so a page past the end gives an
   * empty list with the full count.
   */
  private PaginatedResponse<VehicleMatchingDTO> getPendingVehicleBySupplier(
      Supplier<Long> countSupplier, Supplier<List<VehicleMatching>> contentSupplier, Integer page, Integer size){
    Long count = countSupplier.get();
    List<VehicleMatchingDTO> vehicleMatchingDTOS;
    if (count == 0) {
      vehicleMatchingDTOS = Collections.emptyList();
    } else {
      vehicleMatchingDTOS = contentSupplier.get().stream().map(this::convert).collect(Collectors.toList());
    }
    return new PaginatedResponse<>(vehicleMatchingDTOS, count, page, size);
  }

  /**
   * Renames fields for callers: the expiry timestamp becomes feedbackExpirationTime and the
   * creation timestamp becomes requestPlacementTime.
   */
  private VehicleMatchingDTO convert(VehicleMatching vehicleMatching) {
    return VehicleMatchingDTO.builder()
        .orderBookingId(vehicleMatching.getOrderBookingId())
        .vehicleMatchingStatus(vehicleMatching.getStatus())
        .vehicleNumber(vehicleMatching.getVehicleNumber())
        .feedbackExpirationTime(vehicleMatching.getExpiryTimestamp())
        .remarks(vehicleMatching.getRemarks())
        .requestPlacementTime(vehicleMatching.getCreatedTimestamp())
        .supplierId(vehicleMatching.getSupplierId())
        .build();
  }

  @Autowired
  public VehicleMatchingServiceImpl(final VehicleMatchingRepository vehicleMatchingRepository,
      final OrderMatchingRepository orderMatchingRepository) {
    this.vehicleMatchingRepository = vehicleMatchingRepository;
    this.orderMatchingRepository = orderMatchingRepository;
  }
}
