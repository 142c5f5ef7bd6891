/*
 * Maps a firebase_token row that ties a user id to a device token and the app it came from; rows
 * are usually built with the Lombok builder.
 */
package com.dortavik.raas.supply.entity.mysql.app;

import com.dortavik.raas.supply.entity.mysql.base.BaseEntity;
import com.dortavik.raas.supply.enums.FirebaseTokenSource;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/** A user's (phone number's) Firebase device token for one app. */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "firebase_token")
public class FirebaseToken extends BaseEntity {

  @Column(name = "user_id", nullable = false)
  private String userId;

  /**
   * Stored as the enum constant's name in a 16-character column, so a longer constant name would
   * not fit.
   */
  @Column(name = "source", length = 16)
  @Enumerated(value = EnumType.STRING)
  private FirebaseTokenSource source;

  /**
   * Nullable, so a row can exist for a user and source without a token.
   */
  @Column(name = "token")
  private String token;
}
