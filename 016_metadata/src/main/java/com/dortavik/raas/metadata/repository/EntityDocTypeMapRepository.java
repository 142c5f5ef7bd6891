/*
 * Reads the active entity-to-document-type mappings for an entity type. The second finder narrows
 * that list to the mappings flagged mandatory, giving the required subset of what the first finder
 * returns.
 */
package com.dortavik.raas.metadata.repository;

import com.dortavik.raas.metadata.entity.mysql.EntityDocTypeMapping;
import com.dortavik.raas.metadata.enums.EntityType;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EntityDocTypeMapRepository extends JpaRepository<EntityDocTypeMapping, Integer> {
	List<EntityDocTypeMapping> findByEntityTypeAndIsActiveTrue(EntityType entityType);
	List<EntityDocTypeMapping> findByEntityTypeAndIsMandatoryTrueAndIsActiveTrue(EntityType entityType);
}
