/*
 * CrudRepository for CompanySite. Its custom JPQL queries use LEFT JOIN FETCH on the address, so
 * sites come back with the address loaded in the same query, including sites that have no address.
 * Every lookup is limited to active sites, found by id, by company with or without a site type, by
 * company and name, or by the user linked through UserMetadata.
 */
package com.dortavik.raas.metadata.repository.company;

import com.dortavik.raas.metadata.entity.mysql.company.CompanySite;
import com.dortavik.raas.metadata.enums.company.SiteTypeEnum;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

public interface CompanySiteMySQLRepository extends CrudRepository<CompanySite, Integer> {
	@Query("SELECT companySite FROM CompanySite companySite LEFT JOIN FETCH companySite.address WHERE companySite.id=:id AND companySite.isActive=true")
	Optional<CompanySite> findByIdWithAddressAndIsActiveTrue(@Param("id") Integer id);

	/**
	 * The Optional result expects at most one active site per company and type, and Spring Data
	 * raises an error when there are more.
	 */
	@Query("SELECT companySite FROM CompanySite companySite LEFT JOIN FETCH companySite.address "
			+ "WHERE companySite.company.id = :companyId AND "
			+ "companySite.type = :siteType AND "
			+ "companySite.isActive=true ")
	Optional<CompanySite> findByCompanyIdAndTypeAndIsActiveTrue(
			@Param("companyId") Integer companyId,
			@Param("siteType") SiteTypeEnum siteTypeEnum);

	@Query("SELECT companySite FROM CompanySite companySite LEFT JOIN FETCH companySite.address "
			+ "WHERE companySite.company.id=:companyId AND companySite.isActive=true")
	List<CompanySite> findByCompanyIdWithAddressAndIsActiveTrue(@Param("companyId") Integer companyId);

	/**
	 * Like the company lookup by user, this reads companySiteId from UserMetadata in a subquery.
	 * The result is null when that id is missing or the site is inactive.
	 */
	@Query("SELECT companySite from CompanySite companySite WHERE id = "
			+ "(SELECT companySiteId FROM UserMetadata WHERE id = :userId) AND companySite.isActive=true ")
	CompanySite findByUserIdAndIsActiveTrue(@Param("userId") int userId);

	/**
	 * Counts active sites that match either value. With gstin G and pan P, one site holding pan P
	 * under a different GSTIN still counts, which gives 1.
	 */
	@Query("SELECT count(companySite.id) FROM CompanySite companySite WHERE (companySite.gstin = :gstin OR companySite.pan = :pan) AND companySite.isActive =1")
	Long countByGstinOrPanAndIsActiveTrue(String gstin, String pan);

	Optional<CompanySite> findByCompanyIdAndNameAndIsActiveIsTrue(Integer companyId, String name);

	Optional<CompanySite> findByCompanyIdAndLabelAndIsActiveIsTrue(Integer companyId, String label);
}
