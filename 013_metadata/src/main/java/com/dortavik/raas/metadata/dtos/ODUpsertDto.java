/*
 * Origin–destination input that Bean Validation checks: every field must be non-null.
 */
package com.dortavik.raas.metadata.dtos;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ODUpsertDto {

  @NotNull private String originNodeCode;
  @NotNull private String destinationNodeCode;
  @NotNull private Long tat;
  @NotNull private Double distance;
  /**
   * Must be uppercase three-letter codes joined by hyphens, such as ABC or ABC-DEF-GHI.
   */
  @NotNull
  @Pattern(regexp = "([A-Z]{3})(-[A-Z]{3})*", message = "Invalid Route PS")
  private String route;

  /**
   * Must be comma-separated hyphenated code pairs, such as ABC-DEF,GHI-JKL. A lone ABC fails.
   */
  @NotNull
  @Pattern(regexp = "([A-Z]{3}-[A-Z]{3})(,[A-Z]{3}-[A-Z]{3})*", message = "Invalid Relay PS")
  private String relayPS;
}
