/*
 * Carries one processed sensor reading for a source: position, place text, speed, fuel,
 * temperature, battery and engine status, built through the Lombok builder or setters.
 */
package com.dortavik.raas.matching.dtos;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.joda.time.DateTime;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ProcessedSensorDataDto {

  private String sourceId;

  private Double latitude;

  private Double longitude;

  private String locationDescription;

  /**
   * Three timestamps are kept apart, so GPS and temperature times can differ from the reading's
   * own time.
   */
  private DateTime timestamp;

  private DateTime gpsTimestamp;

  private DateTime temperatureTimestamp;

  private Float speed;

  private BigDecimal fuel;

  private BigDecimal averageTemperature;

  private Float batteryLevel;

  private String engineStatus;

}
