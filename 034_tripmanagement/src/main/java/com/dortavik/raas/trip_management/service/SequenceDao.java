/*
 * Declares returning the next int sequence number for a prefix.
 */
package com.dortavik.raas.trip_management.service;

public interface SequenceDao {

  int getAndUpdateNextSequence(String prefix);
}
