/*
 * JPA entity for the primary_pilot table that pairs one User with one Owner and records the
 * pilot's onboarding status, with audit columns inherited from BaseAuditableEntity.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.metadata.enums.OnboardingStatus;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name ="primary_pilot")
public class PrimaryPilot extends BaseAuditableEntity {
    @NotNull
    @OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.MERGE)
    @JoinColumn(name = "user_id")
    private User user;

    /**
     * The owner link follows the same rules as the user link, through owner_id.
     */
    @NotNull
    @OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.MERGE)
    @JoinColumn(name = "owner_id")
    private Owner owner;

    /**
     * The field is spelled pilotstatus, which sets its accessor and metamodel names. The enum is
     * stored by constant name.
     */
    @Column(name ="pilot_status")
    @Enumerated(EnumType.STRING)
    private OnboardingStatus pilotstatus;
}
