/*
 * Holds one processed reading from a source, with its position, timestamps, speed, fuel,
 * temperatures, distance and time deltas, and raw payload; Lombok generates the accessors and
 * constructors.
 */
package com.dortavik.raas.trip_management.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.joda.time.DateTime;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProcessedSensorDataDto implements Serializable {

  /**
   * A fixed serialization id keeps serialized instances readable after the class is recompiled.
   */
  private static final long serialVersionUID = -6774990868738022457L;
  private String id;
  private String sourceId;
  /**
   * Latitude and longitude are primitives, so an unset position reads as 0 rather than null.
   */
  private double latitude;
  private double longitude;
  private String locationDescription;
  private DateTime timestamp;
  private DateTime gpsTimestamp;
  private DateTime temperatureTimestamp;
  private Float speed;
  private BigDecimal fuel;
  private List<BigDecimal> temperatures;
  private BigDecimal averageTemperature;
  private Double deltaDistance;
  private Integer deltaSeconds;
  private String dataClient;
  private Boolean gpsFix;
  private Map<String, String> payload;
  private Double odometer;
}
