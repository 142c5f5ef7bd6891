/*
 * Holds a push notification request: an event constant whose display text can serve as the title,
 * plus string key-value data, built with Lombok's builder or constructors.
 */
package com.dortavik.raas.communication.dto;

import com.dortavik.raas.communication.enums.FirebaseEvent;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class PushNotificationRequestDto {

  private FirebaseEvent title;

  private Map<String, String> data;

}
