package com.dortavik.raas.billing.entity.mysql.base;

import javax.persistence.MappedSuperclass;

/**
 * Who created and last updated a billing row, as for the common entities (005): the user of the
 * request (RaasUserContext), else "Automated user".
 */
@MappedSuperclass
public abstract class BaseAuditableEntity
    extends com.dortavik.raas.common.entity.mysql.base.BaseAuditableEntity {
}
