package com.dortavik.raas.billing.entity.mysql.base;

import javax.persistence.MappedSuperclass;

/**
 * Id, version, active flag and creation and update times of the billing entities: those of the
 * common entities (005), whose Long id is the type the billing repositories declare.
 */
@MappedSuperclass
public abstract class BaseEntity extends com.dortavik.raas.common.entity.mysql.base.BaseEntity {

  private static final long serialVersionUID = 1L;
}
