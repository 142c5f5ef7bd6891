/*
 * Serializable place: place id, formatted address and boxed coordinates that stay null when
 * absent, compared by value.
 */
package com.dortavik.raas.metadata.dtos.company;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GooglePlaceDto implements Serializable {

  private String placeId;
  private String formattedAddress;
  private Double latitude;
  private Double longitude;
}
