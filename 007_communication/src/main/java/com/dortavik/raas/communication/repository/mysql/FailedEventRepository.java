/*
 * Spring Data CRUD repository for FailedEvent rows keyed by Long id. findByEventUID is derived
 * from its name into a lookup on the eventUID property.
 */
package com.dortavik.raas.communication.repository.mysql;

import com.dortavik.raas.communication.entity.mysql.FailedEvent;

import java.util.Optional;

import org.springframework.data.repository.CrudRepository;

public interface FailedEventRepository extends CrudRepository<FailedEvent, Long> {

  Optional<FailedEvent> findByEventUID(final String eventUID);
}
