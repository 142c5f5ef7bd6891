/*
 * Has the same signature as SequenceDao; its int result fits the orderSequence parameter of
 * OrderCreationMapper.
 */
package com.dortavik.raas.order.metadata.service;

public interface SequenceService {

  int getAndUpdateNextSequence(String seqName);
}
