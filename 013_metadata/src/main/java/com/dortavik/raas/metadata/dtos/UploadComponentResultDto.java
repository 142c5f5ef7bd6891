/*
 * Reports an upload outcome: a success flag plus messages keyed by Long, compared by value through
 * Lombok equality.
 */
package com.dortavik.raas.metadata.dtos;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Builder
@AllArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
public class UploadComponentResultDto {

  private Map<Long, String> message;
  private Boolean isSuccessful;

}
