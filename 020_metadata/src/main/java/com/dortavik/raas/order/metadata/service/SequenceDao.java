/*
 * Contract that returns the next integer of a named sequence and advances it.
 */
package com.dortavik.raas.order.metadata.service;

public interface SequenceDao {

  int getAndUpdateNextSequence(String seqName);
}
