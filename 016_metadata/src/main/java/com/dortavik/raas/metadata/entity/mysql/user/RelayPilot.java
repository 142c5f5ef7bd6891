/*
 * A relay pilot tied to one user, with a home node code and an onboarding status. As a
 * BaseAuditableEntity, it also records who created and last updated the row. The pilot sheet's
 * homeNode cell, such as DEL, is the kind of value held here.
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
@Table(name = "relay_pilot")
public class RelayPilot extends BaseAuditableEntity {

  /**
   * Cascade covers merge only, so persisting a new pilot does not persist a new user along with
   * it.
   */
  @NotNull
  @OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.MERGE)
  @JoinColumn(name = "user_id")
  private User user;

  @Column(name = "home_node")
  private String homeNode;

  /**
   * Stored by OnboardingStatus constant name.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private OnboardingStatus status;
}
