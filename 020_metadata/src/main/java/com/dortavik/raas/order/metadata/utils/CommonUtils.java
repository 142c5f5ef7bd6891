/*
 * Unwraps a GenericResponseDto, returning its data when the code is zero and otherwise throwing
 * RaasOrderMetadataException with the response message.
 */
package com.dortavik.raas.order.metadata.utils;

import com.dortavik.raas.order.metadata.exception.RaasOrderMetadataException;
import com.telrenor.athena.base.dto.GenericResponseDto;

public final class CommonUtils {

    public static final Integer SUCCESS_CODE = 0;

    public static <T> T handleResponse(
            GenericResponseDto<T> genericResponseDto
    ) {
        // Calling equals on the constant means a null code is treated as failure rather than
        // throwing NullPointerException.
        if (SUCCESS_CODE.equals(genericResponseDto.getCode())) {
            return genericResponseDto.getData();
        } else {
            throw new RaasOrderMetadataException(genericResponseDto.getMessage());
        }
    }

    private CommonUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
