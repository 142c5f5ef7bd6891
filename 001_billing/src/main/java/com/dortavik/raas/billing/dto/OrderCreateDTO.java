/*
 * Collects what creating an order needs: order and company codes, the charges, origin and
 * destination states, the billing address setting and the company's site states.
 */
package com.dortavik.raas.billing.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class OrderCreateDTO {

    private String orderCode;
    private String companyCode;
    private List<ChargeDTO> charges;
    private String originState;
    private String destinationState;
    private BillingAddressSettingDTO billingAddressSettingDTO;
    private List<CompanyAddressStateDTO> companyAddressStateDTO;

}
