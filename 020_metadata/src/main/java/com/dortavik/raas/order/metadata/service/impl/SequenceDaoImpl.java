/*
 * Hands out counters per type, stored in Sequence rows. The row for the type is read under a write
 * lock, its current count is returned, and the count plus one is merged back.
 */
package com.dortavik.raas.order.metadata.service.impl;

import com.dortavik.raas.order.metadata.entity.sequence.Sequence;
import com.dortavik.raas.order.metadata.service.SequenceDao;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceContext;

import lombok.extern.slf4j.Slf4j;
import org.hibernate.Session;
import org.hibernate.query.Query;
import org.springframework.stereotype.Repository;

@Slf4j
@Repository
public class SequenceDaoImpl implements SequenceDao {

  @PersistenceContext private EntityManager entityManager;

  @Override
  public int getAndUpdateNextSequence(String type) {
    Session session = (Session) entityManager.getDelegate();
    Query<Sequence> query = session.createQuery("from Sequence s where s.type = :type");
    query.setParameter("type", type);
    // Row lock so concurrent callers never get the same number
    query.setLockMode(LockModeType.PESSIMISTIC_WRITE);
    // A row with count 7 returns 7 and stores 8. With no row for the type, a new one is built at
    // count 1, so the caller gets 1 and 2 is stored.
    Sequence se = query.uniqueResult();
    if (se == null) {
      se = Sequence.builder().count(1).type(type).build();
    }
    Integer sequence = se.getCount();
    se.setCount(se.getCount() + 1);
    // merge writes the new count through the session, and inserts the row when it was just built
    // here.
    session.merge(se);
    return sequence;
  }
}
