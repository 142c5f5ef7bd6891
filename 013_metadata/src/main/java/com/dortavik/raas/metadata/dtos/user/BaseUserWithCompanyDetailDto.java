/*
 * Adds a company id to the base user fields; equals, hashCode and toString include the inherited
 * fields as well.
 */
package com.dortavik.raas.metadata.dtos.user;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class BaseUserWithCompanyDetailDto extends BaseUserDetailsDto {

  private Integer companyId;
}
