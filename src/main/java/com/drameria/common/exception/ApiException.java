package com.drameria.common.exception;

/**
 * A failed API call, handed to AppManager.Delegate#handleApiException.
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
