package com.dortavik.raas.metadata.repository.user;

import com.dortavik.raas.metadata.entity.mysql.user.PrimaryPilot;

import org.springframework.data.repository.CrudRepository;

/**
 * Finds an active primary pilot by its own id or by its user's id; null when there is none.
 */
public interface PrimaryPilotRepository extends CrudRepository<PrimaryPilot, Integer> {

  PrimaryPilot findByUserIdAndIsActiveTrue(Integer userId);

  PrimaryPilot findByIdAndIsActiveTrue(Integer id);
}
