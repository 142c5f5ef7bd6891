/*
 * Carries a bulk upload outcome: success and failure counts plus error messages, through a Lombok
 * builder and accessors.
 */
package com.dortavik.raas.metadata.dtos;

import java.util.Map;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class BulkUploadResponseDto {
  Map<Long, String> errorList;
  Integer success;
  Integer failed;
}
