// Stand-in for the notification library's base response: the code and message of a GenericResponseDto-shaped reply.
package com.dortavik.notification.common.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponseDto {

  private Integer code;
  private String message;
}
