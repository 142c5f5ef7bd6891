/*
 * Carries the name and phone of an onboarded user as a plain event payload.
 */
package com.dortavik.raas.communication.dto.order.supply;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserOnBoardingEvent {

  private String name;
  private String phone;
}
