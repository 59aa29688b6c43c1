package com.drameria.common.exception;

/**
 * A request answered without the model or data it asked for.
 */
public class NotFoundDataException extends RuntimeException {

    public NotFoundDataException() {
    }

    public NotFoundDataException(String message) {
        super(message);
    }
}
