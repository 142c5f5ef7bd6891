/*
 * Carries one processed sensor reading for a source: position, speed, fuel, battery, engine status
 * and temperature, with a general timestamp plus separate GPS and temperature timestamps. Lombok
 * generates the builder, constructors, accessors and toString, and every field is a reference
 * type, so any field can stay null.
 */
package com.dortavik.raas.matching.pojo;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.joda.time.DateTime;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Setter
@Getter
@ToString
public class ProcessedSensorDataDto {
    private  String sourceId;

    private Double latitude;

    private Double longitude;

    private String locationDescription;

    private DateTime timestamp;

    private DateTime gpsTimestamp;

    private DateTime temperatureTimestamp;

    private Float speed;

    private BigDecimal fuel;

    private BigDecimal averageTemperature;

    private Float batteryLevel;

    private String engineStatus;
}
