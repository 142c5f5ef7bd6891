/*
 * JPA entity for one row of table order_document: a document type and number plus front and back
 * URLs, attached to an order by its booking id string. Lombok @Data generates the accessors, and
 * the class-level builder fills fields through the explicit constructor.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity;

import java.beans.ConstructorProperties;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity
@Table(name = "order_document")
@Builder
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class OrderDocument extends BaseEntity {

    /**
     * A plain string column with no constraint in this mapping, so several documents may carry the
     * same booking id.
     */
    @Column(name = "order_booking_id")
    private String orderBookingId;

    @Column(name = "document_type")
    private Integer documentType;

    @Column(name = "document_front_url")
    private String documentFrontUrl;

    @Column(name = "document_back_url")
    private String documentBackUrl;

    @Column(name = "document_number")
    private Long documentNumber;

    @ConstructorProperties({"orderBookingId", "documentType", "documentFrontUrl", "documentBackUrl", "documentNumber"})
    public OrderDocument(final String orderBookingId, final Integer documentType, final String documentFrontUrl,
                         final String documentBackUrl, final Long documentNumber) {
        this.orderBookingId = orderBookingId;
        this.documentType = documentType;
        this.documentFrontUrl = documentFrontUrl;
        this.documentBackUrl = documentBackUrl;
        this.documentNumber = documentNumber;
    }

}
