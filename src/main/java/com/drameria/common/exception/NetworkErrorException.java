package com.drameria.common.exception;

import java.io.IOException;

/**
 * No network. An IOException so that an OkHttp interceptor may throw it.
 */
public class NetworkErrorException extends IOException {

    public NetworkErrorException(String message) {
        super(message);
    }
}
