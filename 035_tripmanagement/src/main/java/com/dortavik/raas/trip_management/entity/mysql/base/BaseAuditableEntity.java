/*
 * Stamps created_by and last_updated_by from the username in RaasUserContext through JPA lifecycle
 * callbacks. Each override calls the parent first, so the timestamps and the active flag are set
 * before the user columns. A null username is stored as the fixed automated-user text.
 */
package com.dortavik.raas.trip_management.entity.mysql.base;

import com.dortavik.raas.raas_auth.context.RaasUserContext;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import lombok.Getter;
import lombok.Setter;

/**
 * Adds who created and who last changed the row, taken from the request's user context.
 */
@MappedSuperclass
@Getter
@Setter
public abstract class BaseAuditableEntity extends BaseEntity {

  private static final String AUTOMATED_USER = "Automated user";

  @Column(name = "created_by")
  protected String createdBy;

  @Column(name = "last_updated_by")
  protected String lastUpdatedBy;

  @Override
  @PrePersist
  protected void onCreate() {
    super.onCreate();
    // On insert both columns take the same user. Afterwards only lastUpdatedBy changes.
    this.createdBy = this.lastUpdatedBy = currentUser();
  }

  @Override
  @PreUpdate
  protected void onUpdate() {
    super.onUpdate();
    this.lastUpdatedBy = currentUser();
  }

  private static String currentUser() {
    String username = RaasUserContext.current().getUsername();
    // A save made with no username in the context records "Automated user", which is the text
    // BillingRepositoriesTest expects when it sets no user.
    return username == null ? AUTOMATED_USER : username;
  }
}
