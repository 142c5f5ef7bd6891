/*
 * Unwraps a GenericResponseDto from another service: handleResponse returns the payload when the
 * code equals SUCCESS_CODE, and otherwise throws RaasMatchingException carrying the response
 * message.
 */
package com.dortavik.raas.matching.utils;

import com.dortavik.raas.matching.exception.RaasMatchingException;
import com.telrenor.athena.base.dto.GenericResponseDto;

public final class CommonUtils {

  private CommonUtils() {
    throw new UnsupportedOperationException(
        "This is a utility class and cannot be instantiated");
  }

  public static final Integer SUCCESS_CODE = 0;

  public static <T> T handleResponse(GenericResponseDto<T> genericResponseDto) {
    // Calling equals on the constant means a null response code counts as failure instead of
    // throwing a NullPointerException.
    if (SUCCESS_CODE.equals(genericResponseDto.getCode())) {
      return genericResponseDto.getData();
    } else {
      throw new RaasMatchingException(genericResponseDto.getMessage());
    }
  }
}
