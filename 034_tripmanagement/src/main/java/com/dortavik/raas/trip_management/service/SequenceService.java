/*
 * Declares a service call that gives the next sequence number per prefix.
 */
package com.dortavik.raas.trip_management.service;

public interface SequenceService {

  int getAndUpdateNextSequence(String prefix);
}
