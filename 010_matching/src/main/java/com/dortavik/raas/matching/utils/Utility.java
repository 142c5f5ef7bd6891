/*
 * Gives the haversine great-circle distance between two points in degrees, in kilometres because
 * the radius is in kilometres.
 */
package com.dortavik.raas.matching.utils;

public class Utility {
  public static double getHaversineDistance(
      double startLat, double startLng, double endLat, double endLng) {
    final double R = 6372.8; // Radius of the earth
    double latDistance = Math.toRadians(endLat - startLat);
    double lonDistance = Math.toRadians(endLng - startLng);
    double a = Math.pow(Math.sin(latDistance / 2), 2) + Math.pow(Math.sin(lonDistance / 2), 2)
        * Math.cos(Math.toRadians(startLat)) * Math.cos(Math.toRadians(endLat));
    // c is the central angle between the points, in radians.
    double c = 2 * Math.asin(Math.sqrt(a));
    return R * c;
  }
}
