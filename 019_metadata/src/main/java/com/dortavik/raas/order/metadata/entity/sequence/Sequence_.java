/*
 * JPA static metamodel for Sequence; the provider fills these attribute handles at startup so
 * Criteria queries can name fields type-safely.
 */
package com.dortavik.raas.order.metadata.entity.sequence;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Sequence.class)
public abstract class Sequence_ {

	public static volatile SingularAttribute<Sequence, Integer> count;
	public static volatile SingularAttribute<Sequence, Long> id;
	public static volatile SingularAttribute<Sequence, String> type;

}
