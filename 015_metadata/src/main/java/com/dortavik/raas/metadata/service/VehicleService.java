/*
 * Declares vehicle operations: bulk creation from a file, online vehicles between an origin and a
 * destination city, and supplier or owner details by vehicle number. It also covers origin and
 * destination mapping info and status changes.
 */
package com.dortavik.raas.metadata.service;

import com.dortavik.raas.metadata.dtos.BulkUploadResponseDto;
import com.dortavik.raas.metadata.dtos.ODInfoDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.dtos.VehicleResponseDto;
import com.dortavik.raas.metadata.dtos.VehicleStatusDto;
import com.dortavik.raas.metadata.dtos.user.OwnerVehicleDto;
import com.dortavik.raas.metadata.enums.VehicleStatus;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface VehicleService {

  BulkUploadResponseDto createVehicle(MultipartFile file) throws Exception;

  List<VehicleResponseDto> getOnlineVehicles(String originCity, String destinationCity);

  VehicleDto getVehicleAndSupplierInfoByVehicleNumber(String vehicleNumber);

  ODInfoDto getOriginDestinationMappingInfo(String originCity, String destinationCity);

  OwnerVehicleDto getVehicleAndOwnerForPP(String vehicleNumber);

  /**
   * Status is changed by vehicle number rather than by id, and the result comes back as a
   * VehicleStatusDto.
   */
  VehicleStatusDto updateStatus(String vehicleNumber, VehicleStatus vehicleStatus);
}
