/*
 * Fetches e-way bill details through EwaybillClientService and builds the AdminAuthDto credentials
 * that the fetch needs. A caller first gets an AdminAuthDto from getAdminAuthDto using a company
 * id and GSTIN. It then passes that object with the bill number to getEwaybillDetail, which goes
 * through getBridgeEwaybillDetail to fetch. fetch attaches a PlatformContext that is built fresh
 * on every call. Any exception thrown by the client is logged and turned into a return value, so
 * no exception leaves this class.
 */
package com.dortavik.raas.order.metadata.externalservice.impl;

import com.dortavik.raas.order.metadata.externalservice.EwaybillExternalService;
import com.telrenor.athena.base.dto.PlatformContext;
import com.telrenor.athena.base.enums.PlatformEnum;
import com.telrenor.athena.base.enums.RequestSourceEnum;
import com.telrenor.athena.base.exception.TransportException;

import org.eldanex.client.service.EwaybillClientService;
import org.eldanex.common.dto.response.EwaybillResponseWithPdfDto;
import org.eldanex.common.dto.v2.AdminAuthDto;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EwaybillExternalServiceImpl implements EwaybillExternalService {

  private static final Logger log = LoggerFactory.getLogger(EwaybillExternalServiceImpl.class);
  private static final String EXTERNAL_EWAYBILL_SYSTEM = "VAYANA";
  /**
   * Prepended to the company id in getAdminAuthDto, so uniqueId 42 becomes uid "COMPANYID:42", and
   * a null uniqueId becomes "COMPANYID:null".
   */
  private static final String COMPANYID_PREFIX = "COMPANYID:";
  private static final Integer PLATFORM_VERSION = 32;

  @Autowired
  private EwaybillClientService ewaybillClientService;

  @Override
  public EwaybillResponseWithPdfDto getEwaybillDetail(Long ewaybillNumber,
      AdminAuthDto adminAuthDto) {
    return getBridgeEwaybillDetail(ewaybillNumber, adminAuthDto);
  }

  private EwaybillResponseWithPdfDto getBridgeEwaybillDetail(Long ewaybillNumber,
      AdminAuthDto adminAuthDto) {
    try {
      EwaybillResponseWithPdfDto ewaybillDetails = fetch(adminAuthDto, ewaybillNumber);
      if (!validateEwaybillResponse(ewaybillDetails)) {
        return null;
      }
      return ewaybillDetails;
    } catch (Exception ex) {
      log.error("E-way bill response fetch fail", ex);
      return null;
    }
  }

  private boolean validateEwaybillResponse(EwaybillResponseWithPdfDto ewaybillDetails) {
    return true;
  }

  private EwaybillResponseWithPdfDto fetch(AdminAuthDto adminAuthDto, Long ewaybillNumber)
      throws TransportException {
    return ewaybillClientService.fetch(ewaybillNumber, adminAuthDto, getPlatformContext());
  }

  /**
   * The source is always FREIGHT_ADMIN and the version is always PLATFORM_VERSION, whoever the
   * caller is.
   */
  private PlatformContext getPlatformContext() {
    PlatformEnum platformEnum = PlatformEnum.FREIGHT_ADMIN;
    return PlatformContext.builder()
        .platformSource(platformEnum)
        .platformVersion(PLATFORM_VERSION)
        .build();
  }

  @Override
  public AdminAuthDto getAdminAuthDto(Integer uniqueId, String gstin) {
    AdminAuthDto adminAuthDto = new AdminAuthDto();
    adminAuthDto.setUid(COMPANYID_PREFIX + uniqueId);
    // DEMAND matches the request source that StartupService registers the e-way bill client under.
    adminAuthDto.setSystem(RequestSourceEnum.DEMAND.name());
    adminAuthDto.setExternalSystem(EXTERNAL_EWAYBILL_SYSTEM);
    adminAuthDto.setGstin(gstin);
    return adminAuthDto;
  }
}
