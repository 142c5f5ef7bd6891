// Stand-in for the oauth2 library's SSO reply envelope: JSON {"status": "SUCCESS"|"FAILURE", "data": ..., "errorMessage": ...}.
package com.dortavik.oauth2.resource.controller;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response<T> {

  private RequestStatus status;
  private T data;
  private String errorMessage;

  public enum RequestStatus {
    SUCCESS, FAILURE
  }
}
