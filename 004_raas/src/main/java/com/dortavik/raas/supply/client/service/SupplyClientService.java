/*
 * Declares the calls to a remote matching service for vehicle acceptance feedback, order vehicle
 * details and order cancellation.
 */
package com.dortavik.raas.supply.client.service;

import com.dortavik.notification.common.response.BaseResponseDto;
import com.dortavik.raas.supply.dtos.AcceptanceRequestFeedbackDto;
import com.dortavik.raas.supply.dtos.VehicleFeedbackStatusDto;
import com.telrenor.athena.transport.exception.TransportException;

public interface SupplyClientService {

	/**
	 * Must run before the other methods, because the implementation builds every URL and header
	 * from these values.
	 */
	void registerWebServiceUrl(String rawWebUrl, String token) ;
	
	BaseResponseDto sendFeedbackRequestToMatchedVehicle(String vehicleRegistrationNumber, String orderId) throws TransportException;
	
	BaseResponseDto getFeedbackFromMatchedVehicle(AcceptanceRequestFeedbackDto acceptanceRequestFeedbackDto) throws TransportException;
	
	VehicleFeedbackStatusDto  getVehicleDetailsFromOrder(String orderId) throws TransportException;

    void getCancelledDemandInfo(String orderId) throws TransportException;

}
