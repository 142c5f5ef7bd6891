/*
 * Base class for persisted records that carry audit columns. JPA lifecycle callbacks record who
 * created and who last changed a row, and when, just before each insert and update. The user name
 * comes from the current RaasUserContext, and a null or empty name is recorded as "Automated
 * user". Timestamps are epoch milliseconds, set through the inherited BaseEntity setters.
 */
package com.dortavik.raas.matching.entity.mysql.base;

import com.dortavik.raas.raas_auth.context.RaasUserContext;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.joda.time.DateTime;
import org.springframework.util.StringUtils;

@MappedSuperclass
public abstract class BaseAuditableEntity extends BaseEntity {

    @PrePersist
    @Override
    public void onCreate() {

        RaasUserContext raasUserContext = RaasUserContext.current();
        if (StringUtils.isEmpty(raasUserContext.getUsername())) {
            lastUpdatedBy = "Automated user";
            createdBy = "Automated user";
        } else {
            lastUpdatedBy = createdBy = raasUserContext.getUsername();
        }
        // A created timestamp the caller has already set is kept, and only a null one is replaced
        // with the current time.
        setCreatedTimestamp(getCreatedTimestamp() == null ? DateTime.now().getMillis() : getCreatedTimestamp());
        // The updated time starts equal to the created time, so a new row shows no later change.
        setUpdatedTimestamp(getCreatedTimestamp());
    }

    @PreUpdate
    @Override
    protected void onUpdate() {

        RaasUserContext raasUserContext = RaasUserContext.current();
        if (StringUtils.isEmpty(raasUserContext.getUsername())) {
            lastUpdatedBy = "Automated user";
        } else {
            lastUpdatedBy = raasUserContext.getUsername();
        }
        setUpdatedTimestamp(DateTime.now().getMillis());
    }

    @Column(name = "created_by")
    protected String createdBy;

    @Column(name = "last_updated_by")
    protected String lastUpdatedBy;

    public String getCreatedBy() {
        return createdBy;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setCreatedBy(final String createdBy) {
        this.createdBy = createdBy;
    }

    public void setLastUpdatedBy(final String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }
}
