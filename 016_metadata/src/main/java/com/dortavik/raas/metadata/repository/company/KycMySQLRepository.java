/*
 * CrudRepository for Kyc, adding a lookup of a company's active Kyc record that returns null when
 * none exists.
 */
package com.dortavik.raas.metadata.repository.company;

import com.dortavik.raas.metadata.entity.mysql.company.Kyc;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface KycMySQLRepository extends CrudRepository<Kyc, Integer> {

	Kyc findByCompanyIdAndIsActiveIsTrue(Integer id);

}
