/*
 * Handles EPOD uploads inside one transaction and under a distributed lock keyed on the booking
 * id. It checks the order and records a digital POD entry with status POD_UPLOADED. It then saves
 * the document row and moves the order to POD_UPLOADED.
 */
package com.dortavik.raas.order.metadata.service.document;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.raas.order.metadata.dto.DocumentUploadRequestDto;
import com.dortavik.raas.order.metadata.dto.response.DocumentUploadResponseDto;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.enums.DigitalPodStatus;
import com.dortavik.raas.order.metadata.enums.OrderStatusEnum;
import com.dortavik.raas.order.metadata.enums.ResponseEnum;
import com.dortavik.raas.order.metadata.service.OrderPodService;
import com.dortavik.raas.order.metadata.service.OrderService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PodDocumentAbstractService extends DocumentAbstractService {

  @Autowired private OrderPodService orderPodService;

  /**
   * The base class keeps its OrderService private, so this class injects its own reference for the
   * status update.
   */
  @Autowired private OrderService orderService;

  /**
   * rollbackFor Exception makes checked exceptions roll back too. The lock key comes from the
   * first argument's orderBookingId, so concurrent POD uploads for one booking run one at a time.
   * Both annotations act only when the call goes through the Spring bean.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  @Locks(@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].orderBookingId}"))
  public DocumentUploadResponseDto uploadDocument(
      DocumentUploadRequestDto documentUploadRequestDto) {
    OrderDetail orderDetail =
        validateAndGetOrderByBookingId(documentUploadRequestDto.getOrderBookingId());
    orderPodService.createDigitalPodEntry(
        documentUploadRequestDto.getOrderBookingId(), DigitalPodStatus.POD_UPLOADED);
    saveDocument(documentUploadRequestDto);
    // The status change runs last. If saveDocument throws, for example on a null image list, the
    // POD entry written above is rolled back with it.
    orderService.markOrderStatusAsPodUploaded(orderDetail, OrderStatusEnum.POD_UPLOADED);
    return DocumentUploadResponseDto.builder().responseEnum(ResponseEnum.SUCCESS).build();
  }
}
