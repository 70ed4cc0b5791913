/*
 * Builds ErrorMessage objects from error codes or exceptions, and every path ends in
 * SimpleErrorMessage.create. Coded errors take their text from the i18n/strings asset of the
 * current GameManager, keyed by the error code name. The showErrorDetails flag, read once from
 * configuration, decides whether a stack trace goes along as details. createError(Throwable) sorts
 * exceptions by type before falling back to UNKNOWN.
 */
package com.a2.prj1990.e.event;

import com.google.common.collect.ImmutableList;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.f.exception.ErrorCodeException;
import com.a2.prj1990.f.t.error.ErrorCode;
import com.badlogic.gdx.utils.n;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.lang3.exception.ExceptionUtils;

import java.nio.BufferOverflowException;
import java.util.List;
import java.util.Objects;

public class DefaultErrorFactory implements ErrorFactory {

    private final boolean showErrorDetails;

    public DefaultErrorFactory(Configuration configuration) {
        super();
        Objects.requireNonNull(configuration, "configuration cannot be null");
        // A missing key defaults to false, so details stay hidden unless the configuration turns
        // them on.
        this.showErrorDetails=configuration.getBoolean("com.a2.prj1990.client.showErrorDetails", false);
    }

    private ErrorMessage createError(ErrorCode code, List<String> arguments, Throwable cause) {
        Objects.requireNonNull(code, "errorCode cannot be null");
        Objects.requireNonNull(arguments, "arguments cannot be null");
        
        // The key is the fixed prefix plus code.name(), so ErrorCode.UNKNOWN looks up
        // com.a2.prj1990.client.common.errorCode.UNKNOWN; the arguments are passed as a String
        // array.
        String message=GameManager.current().getAssets().r("i18n/strings", n.class).e(
            "com.a2.prj1990.client.common.errorCode." + code.name(), arguments.toArray(new String[0]));

        // Details need both the flag and a cause, so the public createError(code, arguments) never
        // carries them.
        String details=showErrorDetails&&cause!=null ? ExceptionUtils.getStackTrace(cause) : null;

        return SimpleErrorMessage.create(message, details);
    }

    @Override
    public ErrorMessage createError(ErrorCode code, List<String> arguments) {
        return createError(code, arguments, null);
    }

    @Override
    public ErrorMessage createError(Throwable cause) {
        Objects.requireNonNull(cause, "exception cannot be null");
        if(cause instanceof ErrorCodeException) {
            return createErrorFromException((ErrorCodeException) cause);
        } else if(cause instanceof BufferOverflowException) { 
            return createError(ErrorCode.BUFFER_OVERFLOW, ImmutableList.of(), cause);
        }
        
        // With details on, an exception without a code shows its own message, or its canonical
        // class name when the message is null, instead of the translated UNKNOWN text.
        if(showErrorDetails) {
            return SimpleErrorMessage.create(cause.getMessage()!=null ? cause.getMessage() : cause.getClass().getCanonicalName(), ExceptionUtils.getStackTrace(cause));
        }
        
        return createError(ErrorCode.UNKNOWN, ImmutableList.of(), cause);
    }

    public ErrorMessage createErrorFromException(ErrorCodeException exception) {
        Objects.requireNonNull(exception, "exception cannot be null");
        return createError(exception.getErrorCode(), exception.getArguments(), exception);
    }
}
