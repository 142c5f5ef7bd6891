/*
 * Maps each response outcome to the integer code that getCode returns.
 */
package com.dortavik.raas.supply.enums;

public enum ResponseDtoCodeEnum {

  SUCCESS(0),
  /**
   * The codes skip 1: no constant uses it.
   */
  FAILURE(2),
  UNABLE_TO_PROCESS_THIS_REQUEST(3);

  private Integer code;

  private ResponseDtoCodeEnum(Integer code) {
    this.code = code;
  }
  
  public Integer getCode() {
    return this.code;
  }

}
