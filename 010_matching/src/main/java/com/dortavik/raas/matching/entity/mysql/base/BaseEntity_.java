/*
 * Static JPA metamodel for BaseEntity. The provider fills these attributes at startup so Criteria
 * queries can refer to the inherited columns with checked types.
 */
package com.dortavik.raas.matching.entity.mysql.base;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BaseEntity.class)
public abstract class BaseEntity_ {

  public static volatile SingularAttribute<BaseEntity, Long> createdTimestamp;
  public static volatile SingularAttribute<BaseEntity, Boolean> isActive;
  public static volatile SingularAttribute<BaseEntity, Long> updatedTimestamp;
}
