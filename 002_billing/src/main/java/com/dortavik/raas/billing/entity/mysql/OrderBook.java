/*
 * Maps one row of the order_book table to a JPA entity holding an order's summary: its code,
 * company, total charge, origin, destination and billing address code, alongside whatever
 * BaseAuditableEntity maps.
 */
package com.dortavik.raas.billing.entity.mysql;

import com.dortavik.raas.billing.entity.mysql.base.BaseAuditableEntity;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Table(name = "order_book")
@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Slf4j
public class OrderBook extends BaseAuditableEntity {

    /**
     * The same column name appears in order_book_charge and order_transaction, but no JPA
     * relationship is declared, so queries have to match on this value explicitly.
     */
    @Column(name = "order_code")
    private String orderCode;

    @Column(name = "company_code")
    private String companyCode;

    @Column(name = "total_charge")
    private BigDecimal totalCharge;

    @Column(name = "origin")
    private String origin;

    @Column(name = "destination")
    private String destination;

    @Column(name = "billing_address_code")
    private String billingAddressCode;

}
