// Stand-in for the finance library's response envelope: JSON {"response": ..., "errorCode": ..., "errorMessage": ...}.
package com.dortavik.finance.response;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Response<T> {

  private T response;
  private Integer errorCode;
  private String errorMessage;

  public Response(T response) {
    this.response = response;
  }

  public Response(T response, Integer errorCode, String errorMessage) {
    this.response = response;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
}
