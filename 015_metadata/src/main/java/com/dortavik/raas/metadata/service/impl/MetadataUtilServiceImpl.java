/*
 * Turns an uploaded spreadsheet into a list of UserDto, VehicleDto or RelayPilotDto rows. Each
 * convert method runs the same steps: UtilService builds a Workbook from the file and strips empty
 * rows and columns from the first sheet. The sheet's layout is then checked against the target DTO
 * class, and GenericReportReaderImpl maps rows to DTOs while collecting cell errors. A bad layout
 * or any cell error aborts the whole file with RaasMetadataException, so no partial list is
 * returned, and the upload methods only delegate to the matching convert method.
 */
package com.dortavik.raas.metadata.service.impl;

import com.dortavik.raas.metadata.dtos.RelayPilotDto;
import com.dortavik.raas.metadata.dtos.UserDto;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.service.MetadataUtilService;
import com.dortavik.raas.metadata.service.UtilService;
import com.dortavik.raas.metadata.util.excel.ExcelReadErrorWrapper;
import com.dortavik.raas.metadata.util.excel.GenericReportReaderImpl;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class MetadataUtilServiceImpl implements MetadataUtilService {
  
  private static final Logger log = LoggerFactory.getLogger(MetadataUtilServiceImpl.class);
  
  
  /**
   * Shared by all three convert methods for workbook loading, cleanup and the format check.
   */
  private final UtilService utilService;
  
  /**
   * Only sheet 0 is read, and any other sheets are ignored. The cleaned sheet replaces the
   * original before validation, so blank rows and columns are neither checked nor mapped. Errors
   * are counted per cell: three bad cells give "Invalid values in 3 cell(s)", and the valid rows
   * are discarded along with them.
   */
  @Override
  public List<UserDto> convertUserDtoToUploadComponentsFromInputFile(MultipartFile inputFile) throws Exception {
    Workbook workbook = utilService.convertFileToWorkbook(new ArrayList<>(), inputFile, false);
    Sheet sheet = workbook.getSheetAt(0);
    sheet =  utilService.removeEmptyRowsAndColumnsFromExcelFile(sheet);
    if (!utilService.isFileFormatValid(sheet, UserDto.class))
      throw new RaasMetadataException("Invalid File Format");
    List<ExcelReadErrorWrapper> errorList = new ArrayList<>();
    Collection<UserDto> collection = GenericReportReaderImpl.read(sheet, UserDto.class, errorList);
    if (!errorList.isEmpty())
      throw new RaasMetadataException("Invalid values in " + errorList.size() + " cell(s)");
    // Copies the reader's Collection into a new ArrayList to meet the List return type.
    return new ArrayList<>(collection);
  }

  @Override
  public List<UserDto> uploadUserDtoFromExcel(MultipartFile inputFile) throws Exception {
    return convertUserDtoToUploadComponentsFromInputFile(inputFile);
  }

  @Override
  public List<VehicleDto> uploadVehicleDtoFromExcel(MultipartFile inputFile) throws Exception {
    return convertVehicleDtoToUploadComponentsFromInputFile(inputFile);
  }

  /**
   * Same pipeline as the user conversion, validated and mapped against VehicleDto.
   */
  @Override
  public List<VehicleDto> convertVehicleDtoToUploadComponentsFromInputFile(MultipartFile inputFile) throws Exception {
    Workbook workbook = utilService.convertFileToWorkbook(new ArrayList<>(), inputFile, false);
    Sheet sheet = workbook.getSheetAt(0);
    sheet =  utilService.removeEmptyRowsAndColumnsFromExcelFile(sheet);
    if (!utilService.isFileFormatValid(sheet, VehicleDto.class))
      throw new RaasMetadataException("Invalid File Format");
    List<ExcelReadErrorWrapper> errorList = new ArrayList<>();
    Collection<VehicleDto> collection = GenericReportReaderImpl.read(sheet, VehicleDto.class, errorList);
    if (!errorList.isEmpty())
      throw new RaasMetadataException("Invalid values in " + errorList.size() + " cell(s)");
    return new ArrayList<>(collection);
  }

  @Override
  public List<RelayPilotDto> uploadPilotDtoFromExcel(MultipartFile inputFile) throws Exception {
    return convertPilotDtoToUploadComponentsFromInputFile(inputFile);
  }

  /**
   * Same pipeline for RelayPilotDto; the pilot methods produce only relay pilot rows.
   */
  @Override
  public List<RelayPilotDto> convertPilotDtoToUploadComponentsFromInputFile(MultipartFile inputFile) throws Exception {
    Workbook workbook = utilService.convertFileToWorkbook(new ArrayList<>(), inputFile, false);
    Sheet sheet = workbook.getSheetAt(0);
    sheet =  utilService.removeEmptyRowsAndColumnsFromExcelFile(sheet);
    if (!utilService.isFileFormatValid(sheet, RelayPilotDto.class))
      throw new RaasMetadataException("Invalid File Format");
    List<ExcelReadErrorWrapper> errorList = new ArrayList<>();
    Collection<RelayPilotDto> collection = GenericReportReaderImpl.read(sheet, RelayPilotDto.class, errorList);
    if (!errorList.isEmpty())
      throw new RaasMetadataException("Invalid values in " + errorList.size() + " cell(s)");
    return new ArrayList<>(collection);
  }

  @Autowired
  @ConstructorProperties({"utilService"})
  public MetadataUtilServiceImpl(final UtilService utilService) {
    this.utilService = utilService;
  }
}
