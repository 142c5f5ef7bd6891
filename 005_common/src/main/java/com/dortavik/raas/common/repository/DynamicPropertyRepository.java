/*
 * Spring Data repository whose derived query finds the active row for a key. If more than one row
 * matches, the query throws instead of picking one.
 */
package com.dortavik.raas.common.repository;

import com.dortavik.raas.common.entity.mysql.DynamicProperty;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DynamicPropertyRepository extends JpaRepository<DynamicProperty, Long> {

  Optional<DynamicProperty> findByKeyAndIsActiveIsTrue(String key);
}
