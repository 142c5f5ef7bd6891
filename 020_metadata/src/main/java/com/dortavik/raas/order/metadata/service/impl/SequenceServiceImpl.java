/*
 * Wraps SequenceDao so that each sequence draw runs in a new transaction of its own.
 */
package com.dortavik.raas.order.metadata.service.impl;

import com.dortavik.raas.order.metadata.service.SequenceDao;
import com.dortavik.raas.order.metadata.service.SequenceService;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class SequenceServiceImpl implements SequenceService {

  private final SequenceDao sequenceDao;

  /**
   * REQUIRES_NEW suspends the caller's transaction. The increment commits and the row lock is
   * released when this method returns, and a later rollback in the caller does not undo it.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  public int getAndUpdateNextSequence(String type) {
    return sequenceDao.getAndUpdateNextSequence(type);
  }
}
