package com.dortavik.raas.matching.client.service;

import com.dortavik.raas.matching.pojo.ProcessedSensorDataDto;
import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.VehicleResponseDto;

import java.util.List;
import java.util.Map;

public interface ExternalService {

  List<VehicleResponseDto> getVehicleWithLane(String sourceLaneCode, String destinationLaneCode);

  Map<Integer, AddressDto> getConsignorAddressById(List<Integer> id);

  Map<String, ProcessedSensorDataDto> getVehicleLocation(List<String> vehicleNumbers);

  String getSupplierId(String vehicleNumber);

}
