/*
 * CrudRepository for ConsignorAddress. It loads addresses with their Address through LEFT JOIN
 * FETCH, finds them by id list or by consignor and label, and counts addresses per consignor.
 */
package com.dortavik.raas.metadata.repository.company;

import com.dortavik.raas.metadata.dtos.company.response.ConsignorAddressCountDto;
import com.dortavik.raas.metadata.entity.mysql.company.ConsignorAddress;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface ConsignorAddressMySQLRepository extends CrudRepository<ConsignorAddress, Integer> {

	@Query("SELECT consignorAddress FROM ConsignorAddress  consignorAddress "
			+ "LEFT JOIN FETCH consignorAddress.address WHERE consignorAddress.id = :id AND consignorAddress.isActive=true")
	Optional<ConsignorAddress> findByIdWithAddressAndIsActiveTrue(Integer id);


	List<ConsignorAddress> findByIdInAndIsActiveIsTrue(List<Integer> ids);

	/**
	 * A constructor expression builds one ConsignorAddressCountDto per consignor id, grouped by
	 * consignor. Ids with no address rows are left out instead of counted as 0. No isActive filter
	 * applies, so inactive rows are counted too. For ids [4, 7], where consignor 4 has three rows
	 * and 7 has none, the list holds the single dto (4, 3).
	 */
	@Query("SELECT new com.dortavik.raas.metadata.dtos.company.response.ConsignorAddressCountDto(consignorAddress.consignor.id as consignorId, Count(consignorAddress.consignor.id)) "
			+ "from ConsignorAddress as consignorAddress WHERE consignorAddress.consignor.id IN (:ids) group by consignorAddress.consignor.id")
	List<ConsignorAddressCountDto> countAddressByConsignorId(@Param("ids") List<Integer> ids);


    @Query("SELECT consignorAddress FROM ConsignorAddress consignorAddress LEFT JOIN FETCH consignorAddress.address WHERE consignorAddress.consignor.id=:consignorId AND consignorAddress.isActive=true ")
    List<ConsignorAddress> findByConsignorIdWithAddressAndIsActiveTrue(@Param("consignorId") Integer consignorId);

    Optional<ConsignorAddress> findByConsignorIdAndLabelAndIsActiveIsTrue(Integer consignorId, String label);
}
