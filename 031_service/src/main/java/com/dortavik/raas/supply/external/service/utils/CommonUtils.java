/*
 * Unwraps generic service responses by returning the carried data when the result code is zero,
 * and otherwise throwing a RaasSupplyException with the response message.
 */
package com.dortavik.raas.supply.external.service.utils;

import com.dortavik.raas.supply.exception.RaasSupplyException;
import com.telrenor.athena.base.dto.GenericResponseDto;

public final class CommonUtils {

  public static final Integer SUCCESS_CODE = 0;

  public static <T> T handleResponse(GenericResponseDto<T> genericResponseDto) {
    // Calling equals on the constant means a null code counts as failure instead of throwing a
    // NullPointerException.
    if (SUCCESS_CODE.equals(genericResponseDto.getCode())) {
      return genericResponseDto.getData();
    }
    throw new RaasSupplyException(genericResponseDto.getMessage());
  }
  /**
   * Throwing here also stops instantiation through reflection.
   */
  private CommonUtils() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
