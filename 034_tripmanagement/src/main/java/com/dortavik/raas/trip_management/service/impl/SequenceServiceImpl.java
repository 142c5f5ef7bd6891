/*
 * Exposes the counter DAO behind a transactional service method.
 */
package com.dortavik.raas.trip_management.service.impl;

import com.dortavik.raas.trip_management.service.SequenceDao;
import com.dortavik.raas.trip_management.service.SequenceService;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class SequenceServiceImpl implements SequenceService {
  private final SequenceDao sequenceDao;

  /**
   * The transaction here holds the DAO's row lock from read to merge and commits the incremented
   * count when the method returns.
   */
  @Override
  @Transactional
  public int getAndUpdateNextSequence(String type) {
    return sequenceDao.getAndUpdateNextSequence(type);
  }
}
