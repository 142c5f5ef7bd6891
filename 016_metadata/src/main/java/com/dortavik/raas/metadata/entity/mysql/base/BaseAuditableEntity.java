package com.dortavik.raas.metadata.entity.mysql.base;

import com.dortavik.raas.raas_auth.context.RaasUserContext;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import lombok.Getter;
import lombok.Setter;

import org.springframework.util.StringUtils;

/**
 * BaseEntity with the name of the user who created and last updated the row, taken from
 * RaasUserContext ("Automated user" when the request carries none).
 */
@Getter
@Setter
@MappedSuperclass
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
    String username = RaasUserContext.current().getUsername();
    this.createdBy = StringUtils.isEmpty(username) ? AUTOMATED_USER : username;
    this.lastUpdatedBy = this.createdBy;
  }

  @Override
  @PreUpdate
  protected void onUpdate() {
    super.onUpdate();
    String username = RaasUserContext.current().getUsername();
    this.lastUpdatedBy = StringUtils.isEmpty(username) ? AUTOMATED_USER : username;
  }
}
