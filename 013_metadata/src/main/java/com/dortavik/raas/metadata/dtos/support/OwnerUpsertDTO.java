/*
 * Adds owner fields to the inherited user fields; equality and hash code also compare the parent's
 * fields.
 */
package com.dortavik.raas.metadata.dtos.support;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class OwnerUpsertDTO extends UserUpsertDTO {

  @NotNull
  private String companyName;

  @NotNull
  private String ownerType;

  /**
   * Optional, and boxed, so it can stay null.
   */
  private Boolean gstRegistered;

}
