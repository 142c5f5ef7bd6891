/*
 * Issues sequential integer counters per type string, backed by one Sequence row per type. The row
 * is read under a pessimistic write lock, and the caller gets the current count while count+1 is
 * merged back. Concurrent callers for the same type are serialized until the surrounding
 * transaction ends.
 */
package com.dortavik.raas.trip_management.service.impl;

import com.dortavik.raas.trip_management.entity.mysql.sequence.Sequence;
import com.dortavik.raas.trip_management.service.SequenceDao;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceContext;

import lombok.extern.slf4j.Slf4j;
import org.hibernate.Session;
import org.hibernate.query.Query;
import org.springframework.stereotype.Repository;

@Repository
@Slf4j
public class SequenceDaoImpl implements SequenceDao {
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public int getAndUpdateNextSequence(String type) {
        // Unwraps the Hibernate Session from the JPA EntityManager to use its HQL Query API.
        Session session = (Session) entityManager.getDelegate();
        Query query = session.createQuery("from Sequence s where s.type = :type");
        query.setParameter("type", type);
        query.setLockMode(LockModeType.PESSIMISTIC_WRITE);
        Sequence se = (Sequence)query.uniqueResult();
        // A type with no row starts at 1: the caller receives 1 and a new row with count 2 is
        // merged.
        if(se == null)
            se = Sequence.builder().count(1).type(type).build();
        Integer sequence = se.getCount();
        se.setCount(se.getCount() + 1);
        session.merge(se);
        return sequence;
    }
}
