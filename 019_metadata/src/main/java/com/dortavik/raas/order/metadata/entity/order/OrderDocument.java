/*
 * Maps a row of order_document to one document linked to an order booking, with its type, front
 * and back image URLs and number; Lombok generates accessors, builder and constructors.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.converter.OrderDocumentTypeConverter;
import com.dortavik.raas.order.metadata.entity.base.BaseEntity;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Equality and hashing compare only the fields declared here, so two documents differing only in
 * inherited BaseEntity fields are equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "order_document")
public class OrderDocument extends BaseEntity {

  @Column(name = "order_booking_id")
  private String orderBookingId;

  /**
   * The converter sets the stored value of each OrderDocumentType on every read and write.
   */
  @Column(name = "document_type")
  @Convert(converter = OrderDocumentTypeConverter.class)
  private OrderDocumentType documentType;

  @Column(name = "document_front_url")
  private String documentFrontUrl;

  @Column(name = "document_back_url")
  private String documentBackUrl;

  @Column(name = "document_number")
  private String documentNumber;

}
