/*
 * Orders vehicles around a source point fixed at construction: by distance when the two differ by
 * over 5 km, else by last-trip close time when that differs by over 18 hours, else by a blend of
 * both.
 */
package com.dortavik.raas.matching.utils;

import com.dortavik.raas.matching.dtos.VehicleDto;

import java.util.Comparator;

public class VehicleSortingEngine implements Comparator<VehicleDto> {
  double sourceLat, sourceLong;

  public VehicleSortingEngine(double sourceLat, double sourceLong) {
    this.sourceLat = sourceLat;
    this.sourceLong = sourceLong;
  }

  static double distanceThreshold = 5.0;
  static long timeThreshold =  18*60*60*1000;
  @Override
  public int compare(VehicleDto v1, VehicleDto v2) {
    double distanceDifference = Utility.getHaversineDistance(sourceLat,sourceLong,v1.getCurrent_lat(),v1.getCurrent_long())-
        Utility.getHaversineDistance(sourceLat,sourceLong,v2.getCurrent_lat(),v2.getCurrent_long());

    // If either close time is missing, this stays zero and only distance decides.
    long timeDifference = 0;
    if(v1.getLastTripClosedTime() != null && v2.getLastTripClosedTime() != null) {
      timeDifference = v1.getLastTripClosedTime() - v2.getLastTripClosedTime(); //in milliseconds
    }
    if (Math.abs(distanceDifference) > distanceThreshold) {
      return (int)distanceDifference;
    }
    else if (Math.abs(timeDifference) > timeThreshold) {
      return Long.signum(timeDifference);
    }
    else{
      // Example: closed 3 h 40 min later and 2.6 km farther gives 3 + 2 = 5, so v1 sorts after v2.
      int timeInHours = (int) (timeDifference / 3600000);
      return timeInHours + (int)distanceDifference;
    }
  }
}
