/*
 * Implements the metadata calls by delegating to the injected VehicleClient and passing each
 * response through CommonUtils.handleResponse. Both status switching and the supplier lookup are
 * keyed on the vehicle number, so callers need no separate vehicle or supplier id.
 */
package com.dortavik.raas.supply.external.service.impl;

import com.dortavik.raas.metadata.client.service.VehicleClient;
import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.metadata.enums.VehicleStatus;
import com.dortavik.raas.supply.external.service.ExternalMetadataService;
import com.dortavik.raas.supply.external.service.utils.CommonUtils;
import com.telrenor.athena.transport.exception.TransportException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExternalMetadataServiceImpl implements ExternalMetadataService {

  private static final Logger log = LoggerFactory.getLogger(ExternalMetadataServiceImpl.class);

  @Autowired
  VehicleClient vehicleClient;

  @Override
  public void sendSwitchOnOffRequest(String truckNo, VehicleStatus vehicleStatusEnum)
      throws TransportException {
    // The handled result is discarded; the status update is wanted only for its effect.
    CommonUtils.handleResponse(vehicleClient.updateVehicleStatus(truckNo,vehicleStatusEnum));
  }

  /**
   * Returns the whole VehicleDto from the vehicle-and-supplier lookup, not just a supplier id.
   */
  @Override
  public VehicleDto getSupplierId(String vehicleNumber) throws TransportException {
    return CommonUtils.handleResponse(
        vehicleClient.getVehicleAndSupplierInfoByVehicleNumber(vehicleNumber));
  }
}
