package com.drameria.common.exception;

/**
 * The server reported an error; the message is the server's message.
 */
public class RestErrorException extends RuntimeException {

    public RestErrorException(String message) {
        super(message);
    }
}
