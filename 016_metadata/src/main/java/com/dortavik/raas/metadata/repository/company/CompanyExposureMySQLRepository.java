/*
 * CrudRepository for CompanyExposure, adding one lookup that returns a company's active exposure
 * row wrapped in an Optional, which is empty when no such row exists.
 */
package com.dortavik.raas.metadata.repository.company;

import com.dortavik.raas.metadata.entity.mysql.company.CompanyExposure;

import java.util.Optional;

import org.springframework.data.repository.CrudRepository;

public interface CompanyExposureMySQLRepository extends CrudRepository<CompanyExposure, Integer> {

	Optional<CompanyExposure> findByCompanyIdAndIsActiveIsTrue(Integer companyId);
}
