package com.dortavik.raas.metadata.util.excel;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Reads a sheet whose first row names bean properties: every further row becomes one bean of the
 * given class, each cell set through the property's setter. A cell that cannot be set is reported
 * in errors and left unset.
 */
public class GenericReportReaderImpl {

  private GenericReportReaderImpl() {
  }

  public static <T> Collection<T> read(Sheet sheet, Class<T> type, List<ExcelReadErrorWrapper> errors)
      throws Exception {
    DataFormatter formatter = new DataFormatter();
    List<T> beans = new ArrayList<>();
    // A sheet with no first row gives an empty result and creates no beans.
    Row header = sheet.getRow(0);
    if (header == null) {
      return beans;
    }
    // getLastRowNum is zero-based and inclusive. Rows absent from the sheet are skipped, but a
    // present row whose cells are all blank still yields a bean with nothing set.
    for (int r = 1; r <= sheet.getLastRowNum(); r++) {
      Row row = sheet.getRow(r);
      if (row == null) {
        continue;
      }
      // Requires a no-argument constructor; a failure here leaves read as an exception, unlike
      // cell errors, which are collected.
      T bean = type.getDeclaredConstructor().newInstance();
      for (Cell titleCell : header) {
        String title = formatter.formatCellValue(titleCell).trim();
        // DataFormatter returns the text as the sheet displays it, so a number shown as 1,000
        // arrives as "1,000", fails Integer.valueOf and is recorded in errors. A missing cell
        // reads as empty.
        String value = formatter.formatCellValue(row.getCell(titleCell.getColumnIndex())).trim();
        // A blank title or value is skipped without an error, leaving that property at its
        // default.
        if (title.isEmpty() || value.isEmpty()) {
          continue;
        }
        try {
          // PropertyDescriptor needs both a getter and a setter matching the title, for example
          // setVehicleType and getVehicleType for "vehicleType"; otherwise its exception goes to
          // errors.
          Method setter = new PropertyDescriptor(title, type).getWriteMethod();
          setter.invoke(bean, convert(value, setter.getParameterTypes()[0]));
        } catch (Exception ex) {
          // Records the exception, the partly filled bean and the column title. The bean is still
          // added, and the remaining columns are still read.
          errors.add(ExcelReadErrorWrapper.builder().th(ex).object(bean).columnTitle(title).build());
        }
      }
      beans.add(bean);
    }
    return beans;
  }

  /**
   * Parses only Double, Integer, Long and Boolean, wrapper or primitive. Any other parameter type
   * receives the raw string, so a setter of another type fails on invoke and lands in errors.
   * Boolean.valueOf gives true only for "true" in any case, so "yes" becomes false silently, while
   * "12.5" for an Integer property throws and is recorded.
   */
  private static Object convert(String value, Class<?> target) {
    if (target == Double.class || target == double.class) {
      return Double.valueOf(value);
    } else if (target == Integer.class || target == int.class) {
      return Integer.valueOf(value);
    } else if (target == Long.class || target == long.class) {
      return Long.valueOf(value);
    } else if (target == Boolean.class || target == boolean.class) {
      return Boolean.valueOf(value);
    }
    return value;
  }
}
