package com.dortavik.raas.billing.entity.mysql.base;

import com.dortavik.raas.raas_auth.context.RaasUserContext;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;
import org.springframework.util.StringUtils;

/**
 * Who created and last updated a billing row: the user of the request (RaasUserContext), else
 * "Automated user". A creation time set before insert is kept.
 */
@Getter
@Setter
@MappedSuperclass
public abstract class BaseAuditableEntity extends BaseEntity {

  @Column(name = "created_by")
  protected String createdBy;

  @Column(name = "last_updated_by")
  protected String lastUpdatedBy;

  @Override
  @PrePersist
  public void onCreate() {
    RaasUserContext raasUserContext = RaasUserContext.current();
    if (StringUtils.isEmpty(raasUserContext.getUsername())) {
      this.createdBy = "Automated user";
      this.lastUpdatedBy = "Automated user";
    } else {
      this.createdBy = raasUserContext.getUsername();
      this.lastUpdatedBy = raasUserContext.getUsername();
    }
    this.setCreatedTimestamp(
        this.getCreatedTimestamp() == null ? DateTime.now().getMillis()
            : this.getCreatedTimestamp()
    );
    this.setUpdatedTimestamp(this.getCreatedTimestamp());
  }

  @Override
  @PreUpdate
  protected void onUpdate() {
    RaasUserContext raasUserContext = RaasUserContext.current();
    if (StringUtils.isEmpty(raasUserContext.getUsername())) {
      this.lastUpdatedBy = "Automated user";
    } else {
      this.lastUpdatedBy = raasUserContext.getUsername();
    }
    this.setUpdatedTimestamp(DateTime.now().getMillis());
  }
}
