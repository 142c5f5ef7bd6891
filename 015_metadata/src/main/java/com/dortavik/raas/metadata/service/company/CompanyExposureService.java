/*
 * Declares create or update of a company's exposure amount, either from a loaded Company or from
 * its id, and reading the total exposure amount limit.
 */
package com.dortavik.raas.metadata.service.company;

import com.dortavik.raas.metadata.dtos.company.response.CompanyExposureResponseDto;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.CompanyExposure;

import java.math.BigDecimal;

public interface CompanyExposureService {

  /**
   * Both create or update methods return the CompanyExposure entity rather than a DTO.
   */
  CompanyExposure createOrUpdateCompanyExposure(BigDecimal amount, Company company);

  CompanyExposure createOrUpdateByCompanyId(Integer companyId, BigDecimal amount);

  CompanyExposureResponseDto getTotalExposureAmountLimit(Integer companyId);
}
