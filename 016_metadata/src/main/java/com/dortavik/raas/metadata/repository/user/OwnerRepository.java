package com.dortavik.raas.metadata.repository.user;

import com.dortavik.raas.metadata.entity.mysql.user.Owner;

import org.springframework.data.repository.CrudRepository;

/**
 * Finds an active owner by its own id or by its user's id; null when there is none.
 */
public interface OwnerRepository extends CrudRepository<Owner, Integer> {

  Owner findByUserIdAndIsActiveTrue(Integer userId);

  Owner findByIdAndIsActiveTrue(Integer id);
}
