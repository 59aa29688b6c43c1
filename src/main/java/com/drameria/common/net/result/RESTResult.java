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

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Result<E> getResult() {
        return result;
    }

    public void setResult(Result<E> result) {
        this.result = result;
    }
}
