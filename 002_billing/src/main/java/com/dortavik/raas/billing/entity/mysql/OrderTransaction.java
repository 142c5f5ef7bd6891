/*
 * Maps one row of order_transaction, recording a transaction reference and its group reference
 * against an order code together with an amount.
 */
package com.dortavik.raas.billing.entity.mysql;

import com.dortavik.raas.billing.entity.mysql.base.BaseAuditableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Table(name = "order_transaction")
@Entity
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Slf4j
public class OrderTransaction extends BaseAuditableEntity {

    @Column(name = "order_code")
    private String orderCode;

    @Column(name = "transaction_reference")
    private String transactionReference;

    @Column(name = "transaction_group_reference")
    private String transactionGroupReference;

    /**
     * Unlike the BigDecimal charge fields on the other order entities, this amount is an Integer,
     * so it holds whole values only and can be null.
     */
    @Column(name = "amount")
    private Integer amount;

}
