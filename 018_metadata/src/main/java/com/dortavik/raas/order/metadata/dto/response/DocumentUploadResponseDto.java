/*
 * Holds a single ResponseEnum result of a document upload; Lombok generates accessors, a builder
 * and constructors, and Jackson ignores unknown JSON fields when reading it.
 */
package com.dortavik.raas.order.metadata.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.raas.order.metadata.enums.ResponseEnum;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentUploadResponseDto {

  ResponseEnum responseEnum;

}
