/*
 * Unchecked exception carrying an ErrorCode and an immutable list of string arguments, with a
 * message built from both before the superclass constructor runs. Every constructor routes through
 * composeMessage, so a null code or argument list fails with NullPointerException before any field
 * is set.
 */
package com.a2.prj1990.f.exception;

import com.a2.prj1990.f.t.error.ErrorCode;

import com.google.common.collect.ImmutableList;

import org.apache.commons.lang3.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ErrorCodeException extends BaseException {
    private final ErrorCode errorCode;

    private final List<String> arguments;

    /**
     * Passes an empty argument list, so the message is just the code's name().
     */
    public ErrorCodeException(ErrorCode errorCode, Throwable cause) {
        this(errorCode, Collections.emptyList(), cause);
    }

    public ErrorCodeException(ErrorCode errorCode, List<String> arguments) {
        super(composeMessage(errorCode, arguments));

        this.errorCode = errorCode;
        // Guava's copyOf throws NullPointerException on a null element and keeps later changes to
        // the caller's list from showing here.
        this.arguments = ImmutableList.copyOf(arguments);
    }

    public ErrorCodeException(ErrorCode errorCode, List<String> arguments,
            Throwable cause) {
        super(composeMessage(errorCode, arguments), cause);

        this.errorCode = errorCode;
        this.arguments = ImmutableList.copyOf(arguments);
    }

    private static String composeMessage(ErrorCode errorCode,
            List<String> arguments) {
        Objects.requireNonNull(errorCode, "errorCode cannot be null");
        Objects.requireNonNull(arguments, "arguments cannot be null");

        // Example: a code named X with arguments [a, b] gives "X: a, b"; an empty list gives just
        // "X".
        if (arguments.isEmpty()) {
            return errorCode.name();
        }
        return String.format(Locale.getDefault(), "%s: %s", errorCode.name(), StringUtils.join(arguments, ", "));
    }

    public List<String> getArguments() {
        return arguments;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
