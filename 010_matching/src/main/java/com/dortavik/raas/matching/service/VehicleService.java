/*
 * Vehicle state operations. The matching engine reads available vehicles by number. Order matching
 * either assigns an accepted order to a vehicle or calls giveVehicleABreak after a rejection.
 */
package com.dortavik.raas.matching.service;

import com.dortavik.raas.communication.dto.order.matching.TripStatusUpdateDTO;
import com.dortavik.raas.matching.entity.mysql.Vehicle;

import java.util.List;

public interface VehicleService {

  void giveVehicleABreak(String vehicleNumber);

  void updateVehicleStatus(String vehicleNumber, Boolean isActive);

  Vehicle createVehicle(String vehicleNumber);

  void handleTripUpdate(TripStatusUpdateDTO tripStatusUpdateDTO, Long status);

  List<Vehicle> getAvailableVehicleByVehicleNumber(List<String> availableOnlineVehicles);

  void assignNewOrder(String vehicleNumber, String orderBookingId);
}
