package com.dortavik.raas.metadata.service.company.impl;

import com.dortavik.raas.metadata.dtos.company.response.CompanyExposureResponseDto;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.CompanyExposure;
import com.dortavik.raas.metadata.repository.company.CompanyExposureMySQLRepository;
import com.dortavik.raas.metadata.service.company.CompanyExposureService;
import com.dortavik.raas.metadata.utils.Constants;

import java.math.BigDecimal;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * This is a service layer class having service methods defined for company exposure
 *
 */

@Service
public class CompanyExposureServiceImpl implements CompanyExposureService {

  private static final Logger log = LoggerFactory.getLogger(CompanyExposureServiceImpl.class);

  @Autowired
  private CompanyExposureMySQLRepository companyExposureMySQLRepository;

  @Autowired
  private CompanyServiceImpl companyService;

  /**
   * This method takes company exposure limit and company as input and return created updated
   * companyExposure depends on whether record already present in db
   *
   * @param exposureLimit: exposure limit in Bigdecimal
   * @param company: company
   * @return created/updated companyExposure
   *
   */
  @Override
  public CompanyExposure createOrUpdateCompanyExposure(BigDecimal exposureLimit, Company company) {
    CompanyExposure companyExposure = new CompanyExposure();
    if (company != null) {
      Optional<CompanyExposure> optionalCompanyExposure =
          companyExposureMySQLRepository.findByCompanyIdAndIsActiveIsTrue(company.getId());
      if (optionalCompanyExposure.isPresent()) {
        companyExposure = optionalCompanyExposure.get();
        companyExposure.setExposureLimit(exposureLimit);
        return companyExposureMySQLRepository.save(companyExposure);
      }
      companyExposure = CompanyExposure.builder()
          .company(company)
          .exposureLimit(exposureLimit)
          .build();
      return companyExposureMySQLRepository.save(companyExposure);
    }
    return companyExposure;
  }

  /**
   * This method takes exposure limit and companyId as parameter and return created or updated
   * CompanyExposure depends whether record is present or depends on the utility of exposure limit
   * field
   *
   * @param companyId: id of company
   * @param exposureAmount: exposureLimit in Bigdecimal
   * @return created/updated companyExposure
   *
   */

  @Override
  public CompanyExposure createOrUpdateByCompanyId(Integer companyId, BigDecimal exposureAmount) {
    Company company = companyService.validateAndGetCompany(companyId);
    return createOrUpdateCompanyExposure(exposureAmount, company);
  }

  /**
   * This method is used to return exposure amount and company code for a company based on the
   * company id passed
   *
   * @param companyId : id of company
   * @return companyExposureResponseDto which contains companyCode and exposureAmount
   *
   */

  @Override
  public CompanyExposureResponseDto getTotalExposureAmountLimit(Integer companyId) {
    CompanyExposure companyExposure = new CompanyExposure();
    if (companyId != null) {
      Optional<CompanyExposure> optionalCompanyExposure =
          companyExposureMySQLRepository.findByCompanyIdAndIsActiveIsTrue(companyId);
      companyExposure =
          optionalCompanyExposure.orElseGet(() -> createOrUpdateByCompanyId(companyId,
              Constants.DEFAULT_EXPOSURE_LIMIT));
    }
    return CompanyExposureResponseDto.builder()
        .companyCode(companyExposure.getCompany() != null
            ? companyExposure.getCompany().getCode() : null)
        .exposureAmount(companyExposure.getExposureLimit()).build();
  }
}
