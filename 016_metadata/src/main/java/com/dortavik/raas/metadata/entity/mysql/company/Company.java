/*
 * JPA entity for the company table, holding name, tax identifiers, email, code, TDS percentage,
 * registration type and GTA number. The gstin and pan columns are each declared unique.
 * Registration type passes through a custom converter, and the hand-written TDS getter replaces a
 * null value with zero.
 */
package com.dortavik.raas.metadata.entity.mysql.company;

import com.dortavik.raas.metadata.converter.CompanyRegistrationTypeConverter;
import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;
import com.dortavik.raas.metadata.enums.company.CompanyRegistrationType;

import java.util.Optional;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok equality here leaves out superclass fields such as id, so two rows with equal own fields
 * compare equal.
 */
@Entity
@Table(name = "company", uniqueConstraints = {
    @UniqueConstraint(columnNames = "gstin"),
    @UniqueConstraint(columnNames = "pan")})
@Data
@ToString(callSuper = true)
@EqualsAndHashCode
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Company extends BaseEntity {

    @Column(name = "name")
    private String name;

    @Column(name = "gstin")
    private String gstin;

    @Column(name = "pan")
    private String pan;

    @Column(name = "tan")
    private String tan;

    @Column(name = "email_id")
    private String emailId;

    @Column(name = "code")
    private String code;

    /**
     * Percentage of tax deduction at source of company
     */
    @Column(name = "tds_percent", columnDefinition = "DECIMAL(8,2)", nullable = false)
    private Double tdsPercent;

    // CompanyRegistrationTypeConverter decides the stored value, so changing it affects how
    // existing rows read back.
    @Column(name = "company_registration_type")
    @Convert(converter = CompanyRegistrationTypeConverter.class)
    private CompanyRegistrationType companyRegistrationType;

    @Column(name = "gta_number")
    private String gtaNumber;

    // Lombok skips this getter because it is written here. A company built without tdsPercent
    // returns 0.0, not null.
    public Double getTdsPercent() {
        return Optional.ofNullable(this.tdsPercent).orElse(0.0d);
    }
}
