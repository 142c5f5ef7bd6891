/*
 * Declares conversions from uploaded files into lists of user, vehicle and relay pilot DTOs, with
 * an upload variant and a convert variant for each type. Every method declares the checked
 * Exception, so callers must handle or pass on read and parse failures.
 */
package com.dortavik.raas.metadata.service;

import com.dortavik.raas.metadata.dtos.RelayPilotDto;
import com.dortavik.raas.metadata.dtos.UserDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface MetadataUtilService {

  List<UserDto> convertUserDtoToUploadComponentsFromInputFile(MultipartFile file)
          throws Exception;

  List<UserDto> uploadUserDtoFromExcel(MultipartFile file) throws Exception;

  List<VehicleDto> uploadVehicleDtoFromExcel(MultipartFile file) throws Exception;

  List<VehicleDto> convertVehicleDtoToUploadComponentsFromInputFile(MultipartFile file)
          throws Exception;

  List<RelayPilotDto> uploadPilotDtoFromExcel(MultipartFile file) throws Exception;

  List<RelayPilotDto> convertPilotDtoToUploadComponentsFromInputFile(MultipartFile file) throws
          Exception;
}
