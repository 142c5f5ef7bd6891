/*
 * Empty interface that names the payment detail service type and declares no operations.
 */
package com.dortavik.raas.metadata.service;

public interface PaymentDetailService {

}
