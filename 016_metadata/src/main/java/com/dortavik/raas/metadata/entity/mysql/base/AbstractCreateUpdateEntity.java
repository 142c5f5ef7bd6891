/*
 * Mapped superclass giving subclasses an is_active flag plus created and updated timestamps in
 * epoch milliseconds, set by JPA lifecycle callbacks rather than by callers.
 */
package com.dortavik.raas.metadata.entity.mysql.base;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@MappedSuperclass
public abstract class AbstractCreateUpdateEntity {

    @Column(name = "is_active", nullable = false)
    private Boolean isActive = Boolean.TRUE;

    @Column(name = "created_timestamp", nullable = false)
    protected Long createdDate;

    @Column(name = "updated_timestamp", nullable = false)
    protected Long lastUpdatedDate;

    @PrePersist
    protected void onCreate() {
        // On insert both timestamps get one instant, so a new row has created equal to updated,
        // and isActive is forced true even if a caller set false.
        lastUpdatedDate = createdDate = System.currentTimeMillis();
        isActive = true;
    }

    @PreUpdate
    protected void onUpdate() {
        // Only the updated timestamp moves, and createdDate is kept.
        lastUpdatedDate = System.currentTimeMillis();
    }
}
