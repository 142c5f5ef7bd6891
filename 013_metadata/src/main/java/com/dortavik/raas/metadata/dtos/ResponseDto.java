/*
 * Wraps a list of DetailsDto entries as a single response object, built by builder or setters.
 */
package com.dortavik.raas.metadata.dtos;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ResponseDto {

  List<DetailsDto> detailsDtosList;

}
