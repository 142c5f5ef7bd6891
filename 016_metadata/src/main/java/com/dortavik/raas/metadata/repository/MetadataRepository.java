/*
 * Plain JpaRepository for Metadata rows keyed by Integer, with no queries of its own.
 */
package com.dortavik.raas.metadata.repository;

import com.dortavik.raas.metadata.entity.mysql.Metadata;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MetadataRepository extends JpaRepository<Metadata, Integer> {

}
