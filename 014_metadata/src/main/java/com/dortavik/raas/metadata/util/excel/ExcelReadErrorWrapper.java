/*
 * Mutable holder grouping a Throwable, any object and a column title, with Lombok-generated
 * accessors, builder and constructors.
 */
package com.dortavik.raas.metadata.util.excel;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ExcelReadErrorWrapper {
    private Throwable th;
    private Object object;
    private String columnTitle;
}
