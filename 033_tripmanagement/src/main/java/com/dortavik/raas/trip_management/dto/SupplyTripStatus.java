/*
 * Enumerates the supply trip states a supply request can carry.
 */
package com.dortavik.raas.trip_management.dto;

public enum SupplyTripStatus {
    PENDING,PILOT_TRIP, CLOSED, OWNER_PILOT_TRIPS;
}
