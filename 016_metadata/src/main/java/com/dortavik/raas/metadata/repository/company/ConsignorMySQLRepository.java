/*
 * CrudRepository for Consignor scoped to a company. It looks consignors up by company and
 * consignor code, by id within a company, or lists all active consignors of a company.
 */
package com.dortavik.raas.metadata.repository.company;

import com.dortavik.raas.metadata.entity.mysql.company.Consignor;

import java.util.List;
import java.util.Optional;

import javax.validation.constraints.NotNull;

import org.springframework.data.repository.CrudRepository;

public interface ConsignorMySQLRepository extends CrudRepository<Consignor, Integer> {
	/**
	 * Returns null when no active consignor in the company has this code.
	 */
	Consignor findByCompanyIdAndConsignorCodeAndIsActiveTrue(Integer companyId, String consignorCode);

	Optional<Consignor> findByIdAndCompanyIdAndIsActiveTrue(@NotNull Integer id, Integer companyId);

	List<Consignor> findByCompanyIdAndIsActiveTrue(Integer companyId);
}
