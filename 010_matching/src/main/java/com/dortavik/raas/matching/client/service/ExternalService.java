/*
 * Gateway through which matching reaches other services. It covers vehicles by lane and online
 * status, consignor addresses by id, live vehicle locations, supplier identity and latest trips
 * per vehicle. It also sends the outbound notices of a proposed vehicle, a demand-side outcome and
 * a cancellation.
 */
package com.dortavik.raas.matching.client.service;

import com.dortavik.raas.matching.pojo.ProcessedSensorDataDto;
import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.VehicleResponseDto;
import com.dortavik.raas.trip_management.dto.DetailedTripDtoByVehicle;

import java.util.List;
import java.util.Map;

public interface ExternalService {

  List<VehicleResponseDto> getVehicleWithLane(String sourceLaneCode, String destinationLaneCode);

  Map<Integer, AddressDto> getConsignorAddressById(List<Integer> id);

  Map<String, ProcessedSensorDataDto> getVehicleLocation(List<String> vehicleNumbers);

  String getSupplierId(String vehicleNumber);

  List<VehicleResponseDto> getOnlineVehicles(String sourceLaneCode, String destinationLaneCode);

  List<DetailedTripDtoByVehicle> getTripsByVehicleNumberList(List<String> vehicleNumbers);

  /**
   * Takes a complete request URL rather than ids; getVehicleLocation builds those URLs.
   */
  ProcessedSensorDataDto[] getLocationDetails(String url);

  void sendMatchedVehicleToSupply(String vehicleNumber, String orderBookingId);

  void sendNotificationToDemand(String vehicleNumber, String orderBookingId);

  void sendCancellationRequestToSupply(String orderBookingId);

}
