/*
 * Pairs a company site id with its state and site type; OrderCreateDTO carries a list of these as
 * the company's site states.
 */
package com.dortavik.raas.billing.dto;

import com.dortavik.raas.metadata.enums.company.SiteTypeEnum;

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
public class CompanyAddressStateDTO {

    private String companySiteId;
    private String state;
    private SiteTypeEnum type;

}
