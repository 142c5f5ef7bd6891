/*
 * Creates, looks up and saves order metadata records through OrderMetaDataRepository.
 * createOrderMetaData derives the metadata booking id from the caller's sequence number with
 * SequenceUtils.bitShuffle and the metadata prefix. validateAndGetMetaData returns only active
 * records and throws when none matches, and save writes a changed record back.
 */
package com.dortavik.raas.order.metadata.service.impl;

import com.dortavik.raas.order.metadata.constants.OrderConstants;
import com.dortavik.raas.order.metadata.entity.order.OrderMetaData;
import com.dortavik.raas.order.metadata.exception.RaasOrderMetadataException;
import com.dortavik.raas.order.metadata.repository.mysql.OrderMetaDataRepository;
import com.dortavik.raas.order.metadata.service.OrderMetaDataService;
import com.dortavik.raas.order.metadata.utils.SequenceUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderMetaDataServiceImpl implements OrderMetaDataService {

  private static final Logger log = LoggerFactory.getLogger(OrderMetaDataServiceImpl.class);

  @Autowired
  private OrderMetaDataRepository orderMetaDataRepository;

  @Override
  public OrderMetaData createOrderMetaData(final Integer numberOfTrucks, final Integer userId,
      final Integer companyId, int metaDataSequence) {
    // The booking id is not generated here: it depends only on the metaDataSequence argument and
    // the prefix.
    OrderMetaData orderMetaData = new OrderMetaData(numberOfTrucks, userId,
        SequenceUtils.bitShuffle(metaDataSequence, OrderConstants.ORDER_METADATA_PREFIX), companyId);
    return orderMetaDataRepository.save(orderMetaData);
  }

  @Override
  public OrderMetaData validateAndGetMetaData(final String orderMetaDataBookingId) {
    final OrderMetaData orderMetaData = orderMetaDataRepository
        .findByOrderMetaBookingIdAndIsActiveIsTrue(orderMetaDataBookingId);
    // Inactive records are not found by this lookup, so an id that exists only as inactive also
    // ends in this exception.
    if (orderMetaData == null) {
      throw new RaasOrderMetadataException("Order Meta Data is null");
    }
    return orderMetaData;
  }

  /**
   * Callers that change a loaded record, such as the cancellation service lowering the truck
   * count, use this to persist it.
   */
  @Override
  public OrderMetaData save(OrderMetaData orderMetaData) {
    return orderMetaDataRepository.save(orderMetaData);
  }
}
