/*
 * Unchecked base exception whose three constructors pass a message, a cause, or both straight to
 * RuntimeException.
 */
package com.a2.prj1990.f.exception;

public class BaseException extends RuntimeException {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}
