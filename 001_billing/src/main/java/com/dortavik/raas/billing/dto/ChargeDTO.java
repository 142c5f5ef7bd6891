/*
 * Describes one charge on an order: its type, amount, status, code and free-text remarks, with
 * Bean Validation marking every field except remarks as required.
 */
package com.dortavik.raas.billing.dto;

import com.dortavik.raas.billing.enums.ChargeStatus;
import com.dortavik.raas.billing.enums.ChargeType;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ChargeDTO {

    @NotNull
    private ChargeType chargeType;

    @NotNull
    private BigDecimal charge;

    @NotNull
    private ChargeStatus chargeStatus;

    private String remarks;

    @NotNull
    private String chargeCode;

}
