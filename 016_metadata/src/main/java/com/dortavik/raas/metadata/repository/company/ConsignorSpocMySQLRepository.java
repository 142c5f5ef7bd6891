/*
 * CrudRepository for ConsignorSpoc contacts, found among active rows by one or several consignor
 * address ids, or by a list of ids.
 */
package com.dortavik.raas.metadata.repository.company;

import com.dortavik.raas.metadata.entity.mysql.company.ConsignorSpoc;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ConsignorSpocMySQLRepository extends CrudRepository<ConsignorSpoc, Integer> {
	List<ConsignorSpoc> findByConsignorAddressIdInAndIsActiveTrue(List<Integer> consignorAddressId);

    List<ConsignorSpoc> findByConsignorAddressIdAndIsActiveTrue(Integer consignorAddressId);


    /**
     * Unlike the other finders, this one also returns inactive rows.
     */
    List<ConsignorSpoc> findByIdIn(List<Integer> ids);
}
