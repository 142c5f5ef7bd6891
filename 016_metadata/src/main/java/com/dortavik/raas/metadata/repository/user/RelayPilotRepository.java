package com.dortavik.raas.metadata.repository.user;

import com.dortavik.raas.metadata.entity.mysql.user.RelayPilot;

import org.springframework.data.repository.CrudRepository;

/**
 * Finds an active relay pilot by id; null when missing or inactive.
 */
public interface RelayPilotRepository extends CrudRepository<RelayPilot, Integer> {

  RelayPilot findByIdAndIsActiveTrue(Integer id);
}
