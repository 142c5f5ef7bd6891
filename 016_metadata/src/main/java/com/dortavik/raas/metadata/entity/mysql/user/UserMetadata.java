/*
 * JPA entity for user_metadata that links an id to a company id and a company site id, with create
 * and update fields from AbstractCreateUpdateEntity. @Data generates equals, hashCode and toString
 * over these fields.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.entity.mysql.base.AbstractCreateUpdateEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Entity
@Table(name = "user_metadata")
public class UserMetadata extends AbstractCreateUpdateEntity {
    /**
     * There is no generated value, so the caller must set id before persisting.
     */
    @Id
    @Column(name = "id")
    private Integer id;

    @Column(name = "company_id")
    private Integer companyId;

    @Column(name = "company_site_id")
    private Integer companySiteId;
}
