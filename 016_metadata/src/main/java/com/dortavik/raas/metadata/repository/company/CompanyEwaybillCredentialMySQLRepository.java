/*
 * CrudRepository for a company's e-way bill credential row, with one lookup by company id.
 */
package com.dortavik.raas.metadata.repository.company;

import com.dortavik.raas.metadata.entity.mysql.company.CompanyEwaybillCredential;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CompanyEwaybillCredentialMySQLRepository extends CrudRepository<CompanyEwaybillCredential,Integer> {
	/**
	 * There is no isActive filter here, and the method returns null when the company has no row.
	 */
	CompanyEwaybillCredential findByCompanyId(Integer id);
}
