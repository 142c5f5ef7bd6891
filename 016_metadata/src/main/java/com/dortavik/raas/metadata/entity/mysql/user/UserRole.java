/*
 * A user has one row per role, and removing a role can be done by deactivation, since the lookups
 * read only active rows.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One role of a user; user_role_id is the code of UserRoleTypeEnum.
 */
@Entity
@Table(name = "user_role")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserRole extends BaseEntity {

  /**
   * The codes are compared by number elsewhere: UserRepository uses 3 and 2, and
   * UserRoleRepository counts codes at or above a value.
   */
  @Column(name = "user_role_id")
  private Integer userRoleId;

  /**
   * Lazy: reading the user outside an open session fails.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "user_id")
  private User user;
}
