/*
 * JPA entity for a row of the payment_details table: a payment record tied to one Owner, holding
 * an identifier, payment mode and status, bank account number, bank name and IFSC code. Lombok
 * generates the getters, setters, builder and both constructors. Both enums are stored by constant
 * name.
 */
package com.dortavik.raas.metadata.entity.mysql.user;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;
import com.dortavik.raas.metadata.enums.PaymentMode;
import com.dortavik.raas.metadata.enums.PaymentStatus;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name ="payment_details")
public class PaymentDetails extends BaseEntity {
    @NotNull
    @ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.MERGE)
    @JoinColumn(name = "owner_id")
    private Owner owner;

    @Column(name = "identifier")
    private String identifier;

    /**
     * STRING mapping stores the constant's name, so renaming a PaymentMode constant stops existing
     * rows from mapping back, while reordering constants is harmless.
     */
    @Column(name="payment_mode")
    @Enumerated(EnumType.STRING)
    private PaymentMode paymentMode;

    @Column(name="account_number")
    private Long accountNumber;

    @Column(name="bank_name")
    private String bankName;

    @Column(name="payment_status")
    @Enumerated(EnumType.STRING)
    private PaymentStatus paymentStatus;

    /**
     * The capitalised field name gives Lombok accessors getIfscCode and setIfscCode, and
     * PaymentDetails_ must use the same spelling.
     */
    @Column(name="ifsc_code")
    private String IfscCode;
}
