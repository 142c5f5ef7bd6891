/*
 * JPA static metamodel for Sequence that gives Criteria queries typed references to its count, id
 * and type attributes, which stay null until the provider initializes them.
 */
package com.dortavik.raas.trip_management.entity.mysql.sequence;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Sequence.class)
public abstract class Sequence_ {

  public static volatile SingularAttribute<Sequence, Integer> count;
  public static volatile SingularAttribute<Sequence, Long> id;
  public static volatile SingularAttribute<Sequence, String> type;

}
