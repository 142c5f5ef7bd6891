/*
 * Handles uploaded spreadsheets and builds a catalogue of option lists from enums.
 * convertFileToWorkbook parses the upload with Apache POI and can overwrite the first row with
 * given names, removeEmptyRowsAndColumnsFromExcelFile trims blank rows and trailing blank columns,
 * and the isFileFormatValid variants match header names to bean properties of a schema class.
 * getConfig does not touch sheets: it runs a fixed series of private helpers that each put one
 * list into a ConfigDataDto map under its own key. Sheet failures are mostly logged and rethrown
 * as RaasMetadataException with a short message.
 */
package com.dortavik.raas.metadata.service.impl;

import com.dortavik.raas.metadata.dtos.ConfigDataDto;
import com.dortavik.raas.metadata.dtos.KeyValueDto;
import com.dortavik.raas.metadata.enums.DocumentCategory;
import com.dortavik.raas.metadata.enums.DocumentStatus;
import com.dortavik.raas.metadata.enums.DocumentType;
import com.dortavik.raas.metadata.enums.EntityType;
import com.dortavik.raas.metadata.enums.OnboardingStatus;
import com.dortavik.raas.metadata.enums.PaymentMode;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.service.UtilService;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class UtilServiceImpl implements UtilService {

  private static final Logger log = LoggerFactory.getLogger(UtilServiceImpl.class);

  /**
   * When convertHeaders is true, the first header.size() cells of row 0 on the first sheet are
   * overwritten by position: header ["name","city"] replaces cells 0 and 1 and leaves later cells
   * as they were.
   */
  @Override
  public Workbook convertFileToWorkbook(final List<String> header, final MultipartFile inputFile, final Boolean convertHeaders)
      throws Exception {
    try {
      Workbook workbook = WorkbookFactory.create(inputFile.getInputStream());
      //write the headers on the Excel file
      if (convertHeaders) {
        int sheetNumber = 0;
        Sheet sheet = workbook.getSheetAt(sheetNumber);
        // A missing row 0, or a header list longer than the row's defined cells, yields a null
        // that throws here or on setCellValue; a null convertHeaders already threw when unboxed.
        // Each of these ends in the catch below.
        Row row = sheet.getRow(0);
        for (int i = 0; i < header.size(); i++) {
          row.getCell(i).setCellValue(header.get(i));
        }
      }
      return workbook;
    } catch (Exception ex) {
      // Every failure, including a stream that is not a spreadsheet, reaches the caller only as
      // Invalid File Format; the cause is only logged.
      log.error("Exception: {}", ex);
      throw new RaasMetadataException("Invalid File Format");
    }
  }

  /**
   * Deletes each row whose cells are all missing, blank or whitespace-only strings, then removes
   * columns that were empty in every row, working from the right. An empty column that still has
   * cells to its right in some row is rejected instead of removed.
   */
  @Override
  public Sheet removeEmptyRowsAndColumnsFromExcelFile(final Sheet sheet) throws Exception {
    try {
      // Row 0 serves as the header; a sheet without it is returned unchanged even if later rows
      // exist.
      Row firstRow = sheet.getRow(0);
      // check for sheet having no rows
      if (firstRow == null) {
        return sheet;
      }

      // find rowSize and colSize
      int rowSize = firstRow.getLastCellNum();
      // rowSize holds the header's cell count (last cell index plus one) and colSize the last row
      // index; a header with cells 0 to 4 gives rowSize 5.
      int colSize = sheet.getLastRowNum();

      // Array to keep track of which columns need to be deleted
      boolean[] columnToDelete = new boolean[rowSize];
      // Each tracked column starts marked empty and is cleared once any row shows a value in it. A
      // row with more cells than the header indexes past this array, which surfaces as Invalid
      // File Format through the final catch.
      Arrays.fill(columnToDelete, Boolean.TRUE);

      // iterate through all rows to check valid rows
      for (int r = colSize; r >= 0; r--) {
        // Rows are walked from the bottom up, so shifting later rows up after a deletion only
        // moves rows that were already inspected.
        Row row = sheet.getRow(r);

        // skip missing rows
        if (row == null) {
          // Undefined rows are neither inspected nor shifted out, so gaps of missing rows stay in
          // place.
          continue;
        }

        // getLastCellNum is -1 for a row with no cells, which skips the scan and leaves the row
        // marked for deletion.
        int lastColumn = row.getLastCellNum();
        boolean rowToDelete = true;

        if (lastColumn > -1) {
          // iterate through cells
          for (int x = 0; x < lastColumn; x++) {

            // Only inspect cells whose row or column is still marked for deletion
            if (!columnToDelete[x] && !rowToDelete) {
              continue;
            }
            Cell cell = row.getCell(x);
            // Missing cells, blank cells and strings that trim to empty count as no content.
            if (cell == null || Cell.CELL_TYPE_BLANK == cell.getCellType()) {
              continue;
            } else if (Cell.CELL_TYPE_STRING == cell.getCellType()) {
              String cellTrimValue = cell.getStringCellValue().trim();
              if (cellTrimValue.isEmpty()) {
                continue;
              }

              // Found a valid cell value - update the row and column specific markers
              // no need to check for the row any more
              rowToDelete = false;

              // mark column so that it won't be removed later
              columnToDelete[x] = false;

            } else {
              // Numeric, boolean, formula and error cells count as content whatever their value,
              // so a cell holding 0 keeps its row and column.
              rowToDelete = false;

              // mark column so that it won't be removed later
              columnToDelete[x] = false;
            }
          }
        }

        if (rowToDelete) {
          // A removed row that is not the last leaves a gap that the rows below close by moving up
          // one place: with rows 0 to 4 and row 2 empty, rows 3 and 4 become 2 and 3.
          if (r == sheet.getLastRowNum()) {
            sheet.removeRow(row);
          } else {
            sheet.removeRow(row);
            sheet.shiftRows(r + 1, sheet.getLastRowNum(), -1);
          }
        }
      }

      colSize = sheet.getLastRowNum();

      // iterate through all columns to check valid columns
      for (int i = rowSize - 1; i >= 0; i--) {
        // Columns are taken right to left. A column still marked empty is removed from a row only
        // where it is that row's last cell; removing it lowers the row's last cell number, so a
        // run of trailing empty columns is peeled off one column at a time. Rows too short to
        // reach the column are skipped.
        if (columnToDelete[i]) {
          for (int r = colSize; r >= 0; r--) {
            Row row = sheet.getRow(r);
            if (row == null || i >= row.getLastCellNum()) {
              continue;
            }
            Cell cell = row.getCell(i);
            if (i == row.getLastCellNum() - 1) {
              row.removeCell(cell);
            } else {
              // The catch below replaces this message with Invalid File Format!, so the original
              // text appears only in the log.
              throw new RaasMetadataException("Empty column in between table");
            }
          }
        }
      }
      return sheet;
    } catch (Exception ex) {
      log.error("Exception {}", ex);
      throw new RaasMetadataException("Invalid File Format!");
    }
  }

  /**
   * Each header cell of row 0, apart from string cells reading NULL in any case, must name a bean
   * property of schemaClass with both a getter and a setter, as PropertyDescriptor requires. An
   * unknown name throws Invalid column name with that name; a missing header row or a non-string
   * header cell returns false instead. Names are used as written, so "First Name" is rejected.
   */
  @Override
  public <T> Boolean isFileFormatValid(Sheet sheet, Class<T> schemaClass)
      throws Exception {
    final int headerRowNum = 0;
    log.debug("Header Row number: {}", headerRowNum);
    String sheetFieldName = null;
    try {
      Row row = sheet.getRow(headerRowNum);
      // The row iterator visits only defined cells, so gaps in the header are not checked.
      for (Cell cell : row) {
        if (Cell.CELL_TYPE_STRING == cell.getCellType() && "NULL"
            .equalsIgnoreCase(cell.getStringCellValue())) {
          continue;
        }
        sheetFieldName = sheet.getRow(headerRowNum)
            .getCell(cell.getColumnIndex()).getStringCellValue();
        // throws IntrospectionException when the schema has no such property
        new PropertyDescriptor(sheetFieldName, schemaClass).getWriteMethod();
      }
    } catch (IntrospectionException ex) {
      log.error("Exception: {}", ex);
      throw new RaasMetadataException("Invalid column name: " + sheetFieldName);
    } catch (Exception ex) {
      log.error("Exception: {}", ex);
      return false;
    }
    return true;
  }

  /**
   * Strips all whitespace from header names ("First Name" becomes "FirstName") and requires every
   * mandatory name among them, compared case-sensitively; only the mandatory names are then
   * checked against schemaClass. Unlike the overload above, a missing header row or a non-string
   * header cell is not caught here.
   */
  public <T> Boolean isFileFormatValid(Sheet sheet, List<String> mandatoryColumns, Class<T> schemaClass) {
    final int headerRowNum = 0;
    List<String> sheetFieldName = new ArrayList<>();
    Row row = sheet.getRow(headerRowNum);
    for (Cell cell : row) {
      if (Cell.CELL_TYPE_STRING == cell.getCellType() && "NULL"
          .equalsIgnoreCase(cell.getStringCellValue())) {
        continue;
      }
      sheetFieldName.add(sheet.getRow(headerRowNum)
                             .getCell(cell.getColumnIndex())
                             .getStringCellValue()
                             .replaceAll("\\s+", ""));
    }
    // An empty mandatoryColumns list passes containsAll and skips the loop, giving true.
    if (sheetFieldName.containsAll(mandatoryColumns)) {
      for (String columns : mandatoryColumns) {
        try {
          // throws IntrospectionException when the schema has no such property
          new PropertyDescriptor(columns, schemaClass).getWriteMethod();
        } catch (IntrospectionException ex) {
          log.error("Exception: ", ex);
          throw new RaasMetadataException("Invalid column name: " + columns);
        } catch (Exception ex) {
          log.error("Exception: {}", ex);
          return false;
        }
      }
      return true;
    } else {
      log.error("Excel does not contains all the mandatory columns : Mandatory columns are {}",
                mandatoryColumns.toString());
      throw new RaasMetadataException("Excel does not contains all the mandatory columns");
    }
  }

  /**
   * The helpers never store the map back, so their entries reach the result only through the map
   * the DTO's getConfig() hands out. Any exception, including the empty-map check, is rethrown
   * with status 400 and its message.
   */
  @Override public Map<String, Object> getConfig() {
    try {
      ConfigDataDto configDataDto = new ConfigDataDto();
      addSupplyDetailsStatusList(configDataDto);
      addSupplyKycCodeList(configDataDto);
      addPilotTypeList(configDataDto);
      addSupplyExcelUploadList(configDataDto);
      addSupplyExcelTemplateList(configDataDto);
      addDocumentCategoryList(configDataDto);
      addDocumentTypeOwner(configDataDto);
      addDocumentTypeOwnerAddress(configDataDto);
      addDocumentTypeOwnerBank(configDataDto);
      addDocumentTypeVehicle(configDataDto);
      addDocumentTypePilot(configDataDto);
      addPaymentModeList(configDataDto);
      addDocumentBackSideRequired(configDataDto);
      // Add config handlers here
      if (configDataDto.getConfig().isEmpty()) {
        throw new RaasMetadataException(400, "Failed To Get Config Lists");
      }
      return configDataDto.getConfig();
    } catch (Exception ex) {
      log.error("Error fetching config details", ex);
      throw new RaasMetadataException(400, ex.getMessage());
    }
  }

  /**
   * Lists every OnboardingStatus constant in declaration order as its toString() key paired with
   * its display name; the other list helpers follow this pattern with another enum and key.
   */
  private void addSupplyDetailsStatusList(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<KeyValueDto<String, String>> detailStatusList = new ArrayList<>();
    for (OnboardingStatus onboardingStatus : OnboardingStatus.values()) {
      KeyValueDto<String, String> keyValueDto = new KeyValueDto<>(onboardingStatus.toString(), onboardingStatus.getDisplayName());
      detailStatusList.add(keyValueDto);
    }
    config.put("SUPPLY_DETAILS_STATUS_LIST", detailStatusList);
  }

  private void addSupplyKycCodeList(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<KeyValueDto<String, String>> kycCodeList = new ArrayList<>();
    for (DocumentStatus documentStatus : DocumentStatus.values()) {
      KeyValueDto<String, String> keyValueDto = new KeyValueDto<>(documentStatus.toString(), documentStatus.getDisplayName());
      kycCodeList.add(keyValueDto);
    }
    config.put("SUPPLY_KYC_CODE_LIST", kycCodeList);
  }

  private void addPilotTypeList(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<KeyValueDto<String, String>> typeList = new ArrayList<>();
    for (EntityType entityType : EntityType.values()) {
      // Keeps constants whose folder contains the lowercase text pilot, matched case-sensitively,
      // and leaves out the constant whose toString() is PILOT.
      if (entityType.getFolder().contains("pilot")) {
        if (entityType.toString().equals("PILOT")) {
          continue;
        }
        else {
          KeyValueDto<String, String> keyValueDto = new KeyValueDto<>(entityType.toString(), entityType.getLabel());
          typeList.add(keyValueDto);
        }
      }
    }
    config.put("PILOT_TYPE_LIST", typeList);
  }

  private void addSupplyExcelUploadList(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<KeyValueDto<String, String>> categoryList = new ArrayList<>();
    for (EntityType entityType : EntityType.values()) {
      if (entityType.getExcelUpload()) {
        KeyValueDto<String, String> keyValueDto = new KeyValueDto<>(entityType.toString(), entityType.getExcelUploadDisplay());
        categoryList.add(keyValueDto);
      }
    }
    config.put("SUPPLY_EXCEL_UPLOAD_LIST", categoryList);
  }

  private void addSupplyExcelTemplateList(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<KeyValueDto<String, String>> excelTemplateUrlList = new ArrayList<>();
    // Three fixed entries, OWNER, VEHICLE and PILOT, all pointing to the same template address
    // rather than coming from an enum.
    excelTemplateUrlList.add(KeyValueDto.of("OWNER", "https://files.example/userexcel_template.xlsx"));
    excelTemplateUrlList.add(KeyValueDto.of("VEHICLE", "https://files.example/userexcel_template.xlsx"));
    excelTemplateUrlList.add(KeyValueDto.of("PILOT", "https://files.example/userexcel_template.xlsx"));
    config.put("SUPPLY_EXCEL_TEMPLATES", excelTemplateUrlList);
  }

  private void addDocumentCategoryList(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<KeyValueDto<String, String>> categoryList = new ArrayList<>();
    for (DocumentCategory documentCategory : DocumentCategory.values()) {
      KeyValueDto<String, String> keyValueDto = new KeyValueDto<>(documentCategory.toString(), documentCategory.getDisplayName());
      categoryList.add(keyValueDto);
    }
    config.put("DOCUMENT_OWNER_CATEGORY", categoryList);
  }

  /**
   * Selects DocumentType constants whose getRequirementIn() contains OWNER_IDENTIFICATION; the
   * next four helpers repeat this filter with OWNER_ADDRESS, OWNER_BANK, VEHICLE_IDENTIFICATION
   * and PILOT_IDENTIFICATION, so a type matching several appears in each list.
   */
  private void addDocumentTypeOwner(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<KeyValueDto<String, String>> typeList = new ArrayList<>();
    for (DocumentType documentType : DocumentType.values()) {
      if (documentType.getRequirementIn().contains("OWNER_IDENTIFICATION")) {
        KeyValueDto<String, String> keyValueDto = new KeyValueDto<>(documentType.toString(), documentType.getLabel());
        typeList.add(keyValueDto);
      }
    }
    config.put("DOCUMENT_TYPE_OWNER", typeList);
  }

  private void addDocumentTypeOwnerAddress(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<KeyValueDto<String, String>> typeList = new ArrayList<>();
    for (DocumentType documentType : DocumentType.values()) {
      if (documentType.getRequirementIn().contains("OWNER_ADDRESS")) {
        KeyValueDto<String, String> keyValueDto = new KeyValueDto<>(documentType.toString(), documentType.getLabel());
        typeList.add(keyValueDto);
      }
    }
    config.put("DOCUMENT_TYPE_OWNER_ADDRESS", typeList);
  }

  private void addDocumentTypeOwnerBank(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<KeyValueDto<String, String>> typeList = new ArrayList<>();
    for (DocumentType documentType : DocumentType.values()) {
      if (documentType.getRequirementIn().contains("OWNER_BANK")) {
        KeyValueDto<String, String> keyValueDto = new KeyValueDto<>(documentType.toString(), documentType.getLabel());
        typeList.add(keyValueDto);
      }
    }
    config.put("DOCUMENT_TYPE_OWNER_BANK", typeList);
  }

  private void addDocumentTypeVehicle(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<KeyValueDto<String, String>> typeList = new ArrayList<>();
    for (DocumentType documentType : DocumentType.values()) {
      if (documentType.getRequirementIn().contains("VEHICLE_IDENTIFICATION")) {
        KeyValueDto<String, String> keyValueDto = new KeyValueDto<>(documentType.toString(), documentType.getLabel());
        typeList.add(keyValueDto);
      }
    }
    config.put("DOCUMENT_TYPE_VEHICLE", typeList);
  }

  private void addDocumentTypePilot(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<KeyValueDto<String, String>> typeList = new ArrayList<>();
    for (DocumentType documentType : DocumentType.values()) {
      if (documentType.getRequirementIn().contains("PILOT_IDENTIFICATION")) {
        KeyValueDto<String, String> keyValueDto = new KeyValueDto<>(documentType.toString(), documentType.getLabel());
        typeList.add(keyValueDto);
      }
    }
    config.put("DOCUMENT_TYPE_PILOT", typeList);
  }

  private void addPaymentModeList(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<KeyValueDto<String, String>> categoryList = new ArrayList<>();
    for (PaymentMode paymentMode : PaymentMode.values()) {
      KeyValueDto<String, String> keyValueDto = new KeyValueDto<>(paymentMode.toString(), paymentMode.getDescription());
      categoryList.add(keyValueDto);
    }
    config.put("PAYMENT_MODES", categoryList);
  }

  /**
   * Unlike the other helpers this yields plain DocumentType names, not key-label pairs, for each
   * type whose back side is flagged as required.
   */
  private void addDocumentBackSideRequired(ConfigDataDto configDataDto) {
    Map<String, Object> config = configDataDto.getConfig();
    List<String> typeList = new ArrayList<>();
    for (DocumentType documentType : DocumentType.values()) {
      if (documentType.getBackRequired()) {
        typeList.add(documentType.toString());
      }
    }
    config.put("DOCUMENT_BACK_SIDE_REQUIRED", typeList);
  }

}
