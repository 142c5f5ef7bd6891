/*
 * Declares the calls made to an external e-waybill service: fetching one e-waybill's details with
 * its PDF, and building the admin credentials that this call takes.
 */
package com.dortavik.raas.order.metadata.externalservice;

import org.eldanex.common.dto.response.EwaybillResponseWithPdfDto;
import org.eldanex.common.dto.v2.AdminAuthDto;

public interface EwaybillExternalService {

  EwaybillResponseWithPdfDto getEwaybillDetail(Long ewaybillNumber, AdminAuthDto auth);

  AdminAuthDto getAdminAuthDto(Integer userId, String userName);
}
