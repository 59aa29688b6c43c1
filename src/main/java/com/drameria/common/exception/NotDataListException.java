package com.drameria.common.exception;

/**
 * A list request answered with no items. total is the server's item count for the whole list.
 */
public class NotDataListException extends RuntimeException {

    private int total;

    public NotDataListException() {
    }

    public NotDataListException(String message, int total) {
        super(message);
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
