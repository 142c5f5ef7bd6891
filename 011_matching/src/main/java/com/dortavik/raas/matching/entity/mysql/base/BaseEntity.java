/*
 * Mapped superclass that gives each entity its generated id, a version for optimistic locking, an
 * active flag and creation and update times in epoch
 * milliseconds. JPA lifecycle callbacks fill these just before insert and update, so subclasses
 * and callers need not set them. Its columns become part of each subclass's table.
 */
package com.dortavik.raas.matching.entity.mysql.base;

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

@MappedSuperclass
public class BaseEntity implements Serializable {

  private static final long serialVersionUID = -3649285369162252355L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Version
  @Column(name = "record_version_number")
  private Integer recordVersionNumber;

  /**
   * Defaults to TRUE on new objects, but the three-argument constructor or the setter may still
   * store null, which onCreate turns back into TRUE before insert.
   */
  @Column(name = "is_active", nullable = false)
  private Boolean isActive = Boolean.TRUE;

  @Column(name = "created_timestamp", nullable = false)
  private Long createdTimestamp;

  @Column(name = "updated_timestamp", nullable = false)
  private Long updatedTimestamp;

  @PrePersist
  protected void onCreate() {
    // One now() call feeds both fields, so a new row starts with equal created and updated times.
    // Any values set earlier through setters or the constructor are overwritten.
    updatedTimestamp = createdTimestamp = DateTime.now().getMillis();
    isActive = null == isActive ? Boolean.TRUE : isActive;
  }

  /**
   * Refreshes only the update time and leaves the creation time from insert unchanged.
   */
  @PreUpdate
  protected void onUpdate() {
    updatedTimestamp = DateTime.now().getMillis();
  }

  public Integer getId() {
    return id;
  }

  public Integer getRecordVersionNumber() {
    return recordVersionNumber;
  }

  public Boolean getIsActive() {
    return isActive;
  }

  public Long getCreatedTimestamp() {
    return createdTimestamp;
  }

  public Long getUpdatedTimestamp() {
    return updatedTimestamp;
  }

  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }

  public void setCreatedTimestamp(Long createdTimestamp) {
    this.createdTimestamp = createdTimestamp;
  }

  public void setUpdatedTimestamp(Long updatedTimestamp) {
    this.updatedTimestamp = updatedTimestamp;
  }

  public BaseEntity() {
  }

  public BaseEntity(Boolean isActive, Long createdTimestamp, Long updatedTimestamp) {
    this.isActive = isActive;
    this.createdTimestamp = createdTimestamp;
    this.updatedTimestamp = updatedTimestamp;
  }
}
