/*
 * Shared base of the JPA entities: the persistence provider calls onCreate before each insert and
 * onUpdate before each update, and subclasses such as BaseAuditableEntity override both and call
 * super first. The repositories filter on isActive, so deactivating a row hides it from their
 * lookups without deleting it.
 */
package com.dortavik.raas.metadata.entity.mysql.base;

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
 * Id, version, active flag and creation and update times (epoch milliseconds) of the metadata
 * entities. New objects are active; the times are filled just before insert and update.
 */
@MappedSuperclass
public abstract class BaseEntity implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Assigned by the database on insert, so it stays null until the entity is saved.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  /**
   * Optimistic lock: the provider raises it on each update and rejects an update made from a stale
   * copy.
   */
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
    // Both times come from one reading, so a new row has equal created and updated times; a
    // created time set before insert is overwritten here.
    updatedTimestamp = createdTimestamp = DateTime.now().getMillis();
    // Restores TRUE if setActive(null) was called, because the column is not nullable.
    isActive = null == isActive ? Boolean.TRUE : isActive;
  }

  @PreUpdate
  protected void onUpdate() {
    // Only the updated time moves, and createdTimestamp is left as it was.
    updatedTimestamp = DateTime.now().getMillis();
  }

  public Integer getId() {
    return id;
  }

  public Integer getRecordVersionNumber() {
    return recordVersionNumber;
  }

  public Boolean getActive() {
    return isActive;
  }

  public void setActive(Boolean isActive) {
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
