/*
 * Fills in audit columns through JPA lifecycle callbacks. On insert it records who created the row
 * and sets both timestamps; on each update it records who last changed it and refreshes the update
 * time. The user comes from RaasUserContext.current(), and a null username on that context is
 * replaced with a fixed label first.
 */
package com.dortavik.raas.relay.entity.mysql.base;

import com.dortavik.raas.raas_auth.context.RaasUserContext;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import lombok.Getter;
import lombok.Setter;
import org.joda.time.DateTime;

@MappedSuperclass
@Getter
@Setter
public abstract class BaseAuditableEntity extends BaseEntity{

  @Column(name = "created_by")
  protected String createdBy;

  @Column(name = "last_updated_by")
  protected String lastUpdatedBy;


  @Override
  @PrePersist
  public void onCreate() {
    super.onCreate();
    RaasUserContext user = RaasUserContext.current();
    if (user.getUsername() == null) {
      user.setUsername("Automated user");
    }
    this.createdBy = lastUpdatedBy = user.getUsername();
    this.createdBy = lastUpdatedBy = user.getUsername();
    // Keeps a creation time the caller already set, otherwise uses the current time in
    // milliseconds.
    setCreatedTimestamp((this.getCreatedTimestamp() == null) ? DateTime.now().getMillis()
            : this.getCreatedTimestamp());
    // A new row starts with equal created and updated timestamps.
    setUpdatedTimestamp(this.getCreatedTimestamp());
  }

  @Override
  @PreUpdate
  protected void onUpdate() {
    super.onUpdate();
    RaasUserContext user = RaasUserContext.current();
    if (user.getUsername() == null) {
      user.setUsername("Automated user");
    }
    this.lastUpdatedBy = user.getUsername();
    setUpdatedTimestamp(DateTime.now().getMillis());
  }

}
