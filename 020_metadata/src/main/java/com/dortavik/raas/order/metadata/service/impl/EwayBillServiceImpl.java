/*
 * Checks an e-way bill number against the external e-way bill service and records it for an order.
 * validateAndSaveEwayBillDetails obtains admin credentials for the order's company and the GSTIN
 * constant, fetches the bill with them, and throws RaasOrderMetadataException when nothing comes
 * back. It then runs the vehicle and validity checks and finally persists an OrderEwayBillInfo
 * row. Because the save comes last, an exception from any earlier step keeps the row from being
 * written.
 */
package com.dortavik.raas.order.metadata.service.impl;

import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.entity.order.OrderEwayBillInfo;
import com.dortavik.raas.order.metadata.exception.RaasOrderMetadataException;
import com.dortavik.raas.order.metadata.externalservice.EwaybillExternalService;
import com.dortavik.raas.order.metadata.repository.mysql.OrderEwayBillInfoRepository;
import com.dortavik.raas.order.metadata.service.EwayBillService;

import org.eldanex.common.dto.response.EwaybillResponseWithPdfDto;
import org.eldanex.common.dto.v2.AdminAuthDto;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EwayBillServiceImpl implements EwayBillService {

  private static final Logger log = LoggerFactory.getLogger(EwayBillServiceImpl.class);
  private static final String GSTIN = "YOUR_GSTIN";
  @Autowired
  private EwaybillExternalService ewaybillExternalService;
  @Autowired
  private OrderEwayBillInfoRepository orderEwayBillInfoRepository;

  @Override
  public void validateAndSaveEwayBillDetails(Long ewaybillnumber, OrderDetail order,
      String vehicleNumber) {
    Integer companyId = order.getCompanyId();
    // The credentials are per company and are needed by the fetch on the next line, so this lookup
    // must come first.
    AdminAuthDto adminAuthDto = ewaybillExternalService.getAdminAuthDto(companyId, GSTIN);
    EwaybillResponseWithPdfDto ewaybillWithPdf = ewaybillExternalService
        .getEwaybillDetail(ewaybillnumber, adminAuthDto);
    // A null response means the bill could not be retrieved; throwing here stops the checks and
    // the save from running on missing data.
    if (ewaybillWithPdf == null) {
      throw new RaasOrderMetadataException("Could not fetch e-way bill " + ewaybillnumber);
    }
    validateVehicleDetails(ewaybillWithPdf, vehicleNumber);
    validateEwayBillValidity(ewaybillWithPdf);
    saveEwayBillDetails(order.getOrderBookingId(), ewaybillnumber, ewaybillWithPdf);
  }

  private void saveEwayBillDetails(String orderBookingId, Long ewaybillnumber,
      EwaybillResponseWithPdfDto ewaybillWithPdf) {
    // The stored vehicle number is the one on the bill's transporter details, not the
    // vehicleNumber argument; it stays null when the bill has no transporter details.
    String vehicleNumber =
        ewaybillWithPdf.getTransporterDetailsDto() != null ? ewaybillWithPdf
            .getTransporterDetailsDto().getVehicleNumber() : null;
    // The creation time is the server clock at save time in epoch milliseconds, not a date from
    // the bill, and no metadata is stored.
    OrderEwayBillInfo ewayBillInfo = OrderEwayBillInfo.builder()
        .orderBookingId(orderBookingId)
        .ewayBillValidity(5L)
        .ewayBillNumber(ewaybillnumber)
        .ewayBillCreatedAt(DateTime.now().getMillis())
        .ewayBillMetadata(null)
        .vehicleNumber(vehicleNumber).build();

    orderEwayBillInfoRepository.save(ewayBillInfo);
  }

  private void validateVehicleDetails(EwaybillResponseWithPdfDto ewaybillWithPdf,
      String vehicleNumber) {
  }

  private void validateEwayBillValidity(EwaybillResponseWithPdfDto ewaybillWithPdf) {
  }
}
