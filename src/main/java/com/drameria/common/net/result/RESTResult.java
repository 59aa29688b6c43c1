package com.drameria.common.net.result;

/**
 * Body of every REST answer: {hasError, message, result}. Gson fills the fields by name.
 */
public class RESTResult<E> {

    private boolean hasError;
    private String message;
    private Result<E> result;

    public boolean isHasError() {
        return hasError;
    }

    public String getMessage() {
        return message;
    }

    public Result<E> getResult() {
        return result;
    }
}
