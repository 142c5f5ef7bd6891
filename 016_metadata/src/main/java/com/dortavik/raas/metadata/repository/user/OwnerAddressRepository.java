/*
 * Reads addresses tied to an owner or another entity by entity type and id instead of a foreign
 * key, skipping inactive rows.
 */
package com.dortavik.raas.metadata.repository.user;

import com.dortavik.raas.metadata.entity.mysql.user.Address;
import com.dortavik.raas.metadata.enums.EntityType;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface OwnerAddressRepository extends CrudRepository<Address, Integer> {

  /**
   * Returns null unless the address with this id is active and belongs to that entity.
   */
  Address findByIdAndEntityTypeAndEntityIdAndIsActiveTrue(Integer id, EntityType entityType, Integer entityId);

  List<Address> findByEntityTypeAndEntityIdAndIsActiveTrue(EntityType entityType, Integer entityId);
}
