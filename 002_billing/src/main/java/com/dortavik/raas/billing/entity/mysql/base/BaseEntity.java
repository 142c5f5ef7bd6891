package com.dortavik.raas.billing.entity.mysql.base;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Version;

import org.joda.time.DateTime;

/**
 * Id, version, active flag and creation and update times (epoch milliseconds) of the billing
 * entities. The id is a Long, the type the repositories declare. New objects are active; the times
 * are filled just before insert and update.
 */
@MappedSuperclass
public abstract class BaseEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Long id;

  @Version
  @Column(name = "record_version_number")
  private Integer recordVersionNumber;

  @Column(name = "is_active", nullable = false)
  private Boolean isActive = Boolean.TRUE;

  @Column(name = "created_timestamp", nullable = false)
  private Long createdTimestamp;

  @Column(name = "updated_timestamp", nullable = false)
  private Long updatedTimestamp;

  @PrePersist
  protected void onCreate() {
    updatedTimestamp = createdTimestamp = DateTime.now().getMillis();
  }

  @PreUpdate
  protected void onUpdate() {
    updatedTimestamp = DateTime.now().getMillis();
  }

  public Long getId() {
    return id;
  }

  public Integer getRecordVersionNumber() {
    return recordVersionNumber;
  }

  public Boolean getIsActive() {
    return isActive;
  }

  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }

  public Long getCreatedTimestamp() {
    return createdTimestamp;
  }

  public void setCreatedTimestamp(Long createdTimestamp) {
    this.createdTimestamp = createdTimestamp;
  }

  public Long getUpdatedTimestamp() {
    return updatedTimestamp;
  }

  public void setUpdatedTimestamp(Long updatedTimestamp) {
    this.updatedTimestamp = updatedTimestamp;
  }
}
