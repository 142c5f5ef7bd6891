/*
 * Keeps a per-vehicle record of availability for matching: whether it is online, its current order
 * and trip status, and the earliest time it can be offered again. Every writer is locked on the
 * vehicle number and loads the record through getOrCreateByVehicleNumber. An unknown vehicle is
 * therefore created on first touch with default values before the change applies.
 * getAvailableVehicleByVehicleNumber is the reader that combines these fields when filtering
 * candidates.
 */
package com.dortavik.raas.matching.service.impl;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.raas.communication.dto.order.matching.TripStatusUpdateDTO;
import com.dortavik.raas.matching.entity.mysql.Vehicle;
import com.dortavik.raas.matching.exception.RaasMatchingException;
import com.dortavik.raas.matching.repository.VehicleRepository;
import com.dortavik.raas.matching.service.VehicleService;
import com.dortavik.raas.matching.utils.Constants;
import com.dortavik.raas.trip_management.enums.TripStatus;

import java.util.List;
import java.util.Optional;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class VehicleServiceImpl implements VehicleService {

  private static final Logger log = LoggerFactory.getLogger(VehicleServiceImpl.class);

  private final VehicleRepository vehicleRepository;

  /**
   * Hours a vehicle is kept out after giveVehicleABreak, from vehicle.rejection.penalty.hours with
   * 12 as default.
   */
  @Value("${vehicle.rejection.penalty.hours:12}")
  private Integer VEHICLE_REJECTION_PENALTY_HOURS;

  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0]}"))
  public void giveVehicleABreak(String vehicleNumber) {
    // Going offline and pushing the next available time to now plus the penalty both keep the
    // vehicle out of getAvailableVehicleByVehicleNumber. At 10:00 with the default, even once back
    // online it is not offered before 22:00.
    Vehicle vehicle = getOrCreateByVehicleNumber(vehicleNumber);
    vehicle.setIsOnline(false);
    vehicle.setNextAvailableTimestamp(DateTime.now().plusHours(VEHICLE_REJECTION_PENALTY_HOURS).getMillis());
  }

  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0]}"))
  public void updateVehicleStatus(String vehicleNumber, Boolean isOnline) {
    // A null or empty vehicle number or a null flag makes the call do nothing.
    if (!StringUtils.isEmpty(vehicleNumber) && (isOnline != null)) {
      Vehicle vehicle = getOrCreateByVehicleNumber(vehicleNumber);
      vehicle.setIsOnline(isOnline);
    }
  }

  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0]}"))
  public Vehicle createVehicle(String vehicleNumber) {
    // New vehicles start online, with trip status COMPLETE and next available time now, so they
    // can be matched at once if COMPLETE is among the matching statuses.
    if (!StringUtils.isEmpty(vehicleNumber)) {
      return vehicleRepository.save(Vehicle.builder()
          .vehicleNumber(vehicleNumber)
          .isOnline(true)
          .tripStatus(TripStatus.COMPLETE)
          .nextAvailableTimestamp(DateTime.now().getMillis())
          .build());
    }
    throw new RaasMatchingException("Invalid vehicle number " + vehicleNumber);
  }

  @Override
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].vehicleNumber}"))
  @Transactional
  public void handleTripUpdate(TripStatusUpdateDTO tripStatusUpdateDTO, Long statusTimestamp) {
    Vehicle vehicle = getOrCreateByVehicleNumber(tripStatusUpdateDTO.getVehicleNumber());
    // Applies the update only when the vehicle has no order yet or has the same order as the
    // update; updates for another order are logged and dropped. An unknown trip status name makes
    // TripStatus.valueOf throw.
    if (vehicle.getOrderBookingId() == null || vehicle.getOrderBookingId().equals(tripStatusUpdateDTO.getOrderBookingId())) {
      vehicle.setTripStatus(TripStatus.valueOf(tripStatusUpdateDTO.getTripStatus()));
      vehicle.setStatusTimestamp(statusTimestamp);
      vehicle.setDestinationAddressId(tripStatusUpdateDTO.getDestinationAddressId());
    } else {
      log.info("Ignoring update as order ids do not match {}, {}", vehicle, tripStatusUpdateDTO);
    }
  }

  @Override
  @Transactional
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0]}"))
  public void assignNewOrder(String vehicleNumber, String orderId) {
    Vehicle vehicle = getOrCreateByVehicleNumber(vehicleNumber);
    // Setting the order id here is what lets handleTripUpdate reject later updates that carry a
    // different order.
    vehicle.setOrderBookingId(orderId);
    vehicle.setTripStatus(TripStatus.VEHICLE_ASSIGNED);
    vehicle.setStatusTimestamp(DateTime.now().getMillis());
  }

  private Vehicle getOrCreateByVehicleNumber(String vehicleNumber) {
    Optional<Vehicle> vehicleOptional = this.vehicleRepository.findByVehicleNumberAndIsActiveIsTrue(vehicleNumber);
    // A missing vehicle is created through createVehicle, so an empty number fails here with
    // RaasMatchingException.
    return vehicleOptional.orElseGet(() -> createVehicle(vehicleNumber));
  }

  @Override
  public List<Vehicle> getAvailableVehicleByVehicleNumber(List<String> availableOnlineVehicles) {
    // Returns only active, online vehicles from the list whose next available time is before now
    // and whose trip status is in Constants.MATCHING_APPLICABLE_STATUS.
    return vehicleRepository.findByVehicleNumberInAndNextAvailableTimestampBeforeAndTripStatusInAndIsActiveIsTrueAndIsOnlineIsTrue(
        availableOnlineVehicles, DateTime.now().getMillis(), Constants.MATCHING_APPLICABLE_STATUS);
  }

  @Autowired
  public VehicleServiceImpl(final VehicleRepository vehicleRepository) {
    this.vehicleRepository = vehicleRepository;
  }
}
