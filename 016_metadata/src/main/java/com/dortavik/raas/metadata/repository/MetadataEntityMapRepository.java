/*
 * Exposes only the inherited JpaRepository CRUD, paging and sorting operations for
 * MetadataEntityMapping rows keyed by Integer.
 */
package com.dortavik.raas.metadata.repository;

import com.dortavik.raas.metadata.entity.mysql.MetadataEntityMapping;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MetadataEntityMapRepository extends JpaRepository<MetadataEntityMapping, Integer> {}
