/*
 * Contract for turning an uploaded spreadsheet into a POI workbook, trimming empty rows and
 * columns from a sheet, checking a sheet's header row against a schema class, and producing a map
 * of configuration lists.
 */
package com.dortavik.raas.metadata.service;

import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.web.multipart.MultipartFile;

public interface UtilService {

  Workbook convertFileToWorkbook(final List<String> header, final MultipartFile inputFile,
      final Boolean convertHeaders) throws Exception;

  Sheet removeEmptyRowsAndColumnsFromExcelFile(final Sheet sheet) throws Exception;

  <T> Boolean isFileFormatValid(final Sheet sheet, final Class<T> schemaClass)
      throws Exception;

  Map<String, Object> getConfig();

}
