/*
 * Spring Data repository for stored device tokens; its derived finder returns the active token of
 * one user for one source app, or an empty Optional.
 */
package com.dortavik.raas.supply.repository;

import com.dortavik.raas.supply.entity.mysql.app.FirebaseToken;
import com.dortavik.raas.supply.enums.FirebaseTokenSource;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FirebaseTokenRepository extends JpaRepository<FirebaseToken, Integer> {

  Optional<FirebaseToken> findByUserIdAndSourceAndIsActiveIsTrue(String userId,
      FirebaseTokenSource source);
}
