package com.drameria.common.exception;

import android.content.Context;

import com.drameria.common.R;

import java.io.IOException;

/**
 * Turns an exception from a request into a message for the user.
 */
public class ErrorMessageFactory {

    private ErrorMessageFactory() {
    }

    public static String create(Context context, Exception exception) {
        // Server errors carry the server's own message.
        if (exception instanceof RestErrorException || exception instanceof ApiException) {
            return exception.getMessage();
        }
        // NetworkErrorException is an IOException too, as are timeouts and refused connections.
        if (exception instanceof IOException) {
            return context.getString(R.string.common_error_network);
        }
        if (exception instanceof NotFoundDataException || exception instanceof NotDataListException) {
            return context.getString(R.string.common_error_no_data);
        }
        if (exception instanceof ResolveErrorException) {
            return context.getString(R.string.common_error_resolve);
        }
        return context.getString(R.string.common_error_unknown);
    }
}
