// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.dto;

import java.util.List;

/** The reply envelope of every service: code 0 is success, else message tells what failed. */
public class GenericResponseDto<T> {

    private Integer code = 0;

    private String message;

    private T data;

    private List<String> validationErrors;

    public GenericResponseDto() {
    }

    public GenericResponseDto(T data) {
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<String> getValidationErrors() {
        return validationErrors;
    }

    public void setValidationErrors(List<String> validationErrors) {
        this.validationErrors = validationErrors;
    }
}
