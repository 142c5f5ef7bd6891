/*
 * Carries a single ResponseEnum value as a response body; unknown JSON keys are skipped on read,
 * and Lombok builds the accessors, builder and constructors.
 */
package com.dortavik.raas.order.metadata.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.raas.order.metadata.enums.ResponseEnum;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@NoArgsConstructor
@Setter
@Data
@AllArgsConstructor
@Builder
@FieldDefaults(level = AccessLevel.PRIVATE)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchingFeedbackResponseDto {

  private ResponseEnum responseEnum;

}
