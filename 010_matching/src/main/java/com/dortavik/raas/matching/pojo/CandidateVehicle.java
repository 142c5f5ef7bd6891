/*
 * Pairs a vehicle with a processed sensor reading for its location and a numeric rank.
 */
package com.dortavik.raas.matching.pojo;

import com.dortavik.raas.matching.entity.mysql.Vehicle;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CandidateVehicle {
    ProcessedSensorDataDto location;
    Vehicle vehicle;
    Long rank;
}
