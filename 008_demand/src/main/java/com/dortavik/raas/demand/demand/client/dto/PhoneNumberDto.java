/*
 * Request body holding one phone number, read from the JSON property phoneNumber and checked by
 * Bean Validation; unknown JSON properties are ignored.
 */
package com.dortavik.raas.demand.demand.client.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.telrenor.athena.base.dto.BaseRequestDTO;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class PhoneNumberDto extends BaseRequestDTO {

  private static final long serialVersionUID = 7490257224930661727L;

  /**
   * Null fails with EMPTY_PHONE_NUMBER, and any length other than exactly 10 characters, such as a
   * 9-digit number, fails with INVALID_PHONE_NUMBER. Size counts characters, not digits.
   */
  @NotNull(message = "EMPTY_PHONE_NUMBER")
  @Size(min = 10, max = 10, message = "INVALID_PHONE_NUMBER")
  @JsonProperty("phoneNumber")
  private String phoneNumber;
}
