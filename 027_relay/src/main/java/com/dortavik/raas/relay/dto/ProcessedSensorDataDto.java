/*
 * A processed sensor reading held as a mutable, serializable bean. Lombok adds getters, setters,
 * an empty constructor and an all-field constructor whose parameters follow field order.
 */
package com.dortavik.raas.relay.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.joda.time.DateTime;

@Getter
@Setter

@NoArgsConstructor
@AllArgsConstructor
public class ProcessedSensorDataDto implements Serializable {

  /**
   * Fixed so that written instances stay readable after the class changes; a new value makes older
   * serialized streams fail to load.
   */
  private static final long serialVersionUID = -6774990868738022457L;
  private String id;
  private String sourceId;
  /**
   * Primitive, so an unset coordinate reads as 0.0, where boxed fields read as null.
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
