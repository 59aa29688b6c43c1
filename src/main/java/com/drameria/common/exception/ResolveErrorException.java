package com.drameria.common.exception;

/**
 * A response that could not be read, e.g. one without a result.
 */
public class ResolveErrorException extends RuntimeException {

    public ResolveErrorException() {
    }

    public ResolveErrorException(String message) {
        super(message);
    }
}
