/*
 * Holds one payment's mode, account details and status, with Bean Validation constraints that
 * apply only when a validator checks the object; Lombok supplies the builder, both constructors,
 * accessors and toString.
 */
package com.dortavik.raas.metadata.dtos;

import com.dortavik.raas.metadata.enums.PaymentMode;
import com.dortavik.raas.metadata.enums.PaymentStatus;

import javax.validation.constraints.Digits;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Setter
@Getter
public class PaymentDetailDTO {

  @NotNull
  private PaymentMode paymentMode;

  @Digits(integer = 255, fraction = 0)
  @Min(value = 0, message = "Invalid format")
  private Long accountNumber;

  @Size(max = 255)
  private String bankName;

  /**
   * A value must be exactly 11 characters: four capitals, one digit, then six capitals or digits,
   * such as ABCD0123456. Null passes here.
   */
  @Pattern(regexp = "^[A-Z]{4}[0-9]{1}[A-Z0-9]{6}$", message = "Invalid format")
  @Size(max = 255)
  private String bankIFSC;

  @Size(max = 255)
  private String paymentIdentifier;

  private PaymentStatus paymentStatus;

}
