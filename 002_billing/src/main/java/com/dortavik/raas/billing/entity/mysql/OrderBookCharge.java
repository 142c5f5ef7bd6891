/*
 * Maps one row of order_book_charge, a single charge line tied to an order through orderCode, with
 * its type, status, remarks and amount as a BigDecimal. Lombok supplies the accessors, a builder
 * that goes through the all-args constructor, and the no-args constructor JPA needs to instantiate
 * rows.
 */
package com.dortavik.raas.billing.entity.mysql;

import com.dortavik.raas.billing.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.billing.enums.ChargeStatus;
import com.dortavik.raas.billing.enums.ChargeType;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Table(name = "order_book_charge")
@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Slf4j
public class OrderBookCharge extends BaseAuditableEntity {

    @Column(name = "order_code")
    private String orderCode;

    @Column(name = "charge_code")
    private String chargeCode;

    @Column(name = "remarks")
    private String remarks;

    /**
     * EnumType.STRING stores the constant's name, so renaming a ChargeType or ChargeStatus
     * constant leaves existing rows unreadable, while reordering constants is harmless.
     */
    @Column(name = "charge_type")
    @Enumerated(EnumType.STRING)
    private ChargeType chargeType;

    @Column(name = "charge_status")
    @Enumerated(EnumType.STRING)
    private ChargeStatus chargeStatus;

    @Column(name = "charge")
    private BigDecimal charge;
}
