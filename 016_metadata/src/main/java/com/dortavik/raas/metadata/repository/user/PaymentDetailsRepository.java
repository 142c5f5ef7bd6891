package com.dortavik.raas.metadata.repository.user;

import com.dortavik.raas.metadata.entity.mysql.user.PaymentDetails;

import org.springframework.data.repository.CrudRepository;

/**
 * Only the inherited CRUD methods on payment detail rows.
 */
public interface PaymentDetailsRepository extends CrudRepository<PaymentDetails, Integer> {
}
