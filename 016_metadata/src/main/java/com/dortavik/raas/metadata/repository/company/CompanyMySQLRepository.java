/*
 * CrudRepository for Company that looks companies up by id, PAN, code, a list of ids or a user.
 * Every lookup is restricted to active rows.
 */
package com.dortavik.raas.metadata.repository.company;

import com.dortavik.raas.metadata.entity.mysql.company.Company;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CompanyMySQLRepository extends CrudRepository<Company, Integer> {
	Optional<Company> findByIdAndIsActiveTrue(Integer id);

	Optional<Company> findByPanAndIsActiveTrue(String pan);

	Optional<Company> findByCodeAndIsActiveTrue(String code);

	List<Company> findByIdInAndIsActiveIsTrue(List<Integer> ids);
	/**
	 * A JPQL subquery first reads the user's companyId from UserMetadata. If the user has no row,
	 * the id is null, or the company is inactive, nothing matches and the result is null.
	 */
	@Query("SELECT company from Company company WHERE id = "
			+ "(SELECT companyId FROM UserMetadata where id = :userId) "
			+ "AND company.isActive = true ")
	Company findByUserIdAndIsActiveTrue(@Param("userId") Integer userId);
}
