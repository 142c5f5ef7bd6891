/*
 * Mapped superclass whose fields become columns of every entity that extends it. The persistence
 * provider calls onCreate before an insert and onUpdate before an update, so the timestamps are
 * overwritten at each insert or update whatever a caller set.
 */
package com.dortavik.raas.supply.entity.mysql.base;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Version;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;

/**
 * Columns every supply table shares: generated id, optimistic-lock version, active flag and the
 * creation and update times in epoch milliseconds, set just before insert and update.
 */
@Getter
@Setter
@MappedSuperclass
public class BaseEntity implements Serializable {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  /**
   * The provider raises this on each update and fails an update whose version no longer matches
   * the row.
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
    // One clock reading feeds both fields, so a new row has equal creation and update times.
    updatedTimestamp = createdTimestamp = DateTime.now().getMillis();
    isActive = null == isActive ? Boolean.TRUE : isActive;
  }

  @PreUpdate
  protected void onUpdate() {
    updatedTimestamp = DateTime.now().getMillis();
  }
}
