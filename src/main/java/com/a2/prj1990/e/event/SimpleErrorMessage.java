/*
 * Immutable ErrorMessage holding a required message and optional details; create rejects a null
 * message with NullPointerException.
 */
package com.a2.prj1990.e.event;

import com.a2.prj1990.format.util.OptionalValue;

import java.util.Objects;

public class SimpleErrorMessage implements ErrorMessage {
    private final String message;
    private final String details;

    private SimpleErrorMessage(String message, String details) {
        super();
        Objects.requireNonNull(message, "message cannot be null");
        this.message=message;
        this.details=details;
    }
    
    public static ErrorMessage create(String message, String details) {
        return new SimpleErrorMessage(message, details);
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public OptionalValue<String> getDetails() {
        // Details may be null, as DefaultErrorFactory passes when details are hidden, so the value
        // is wrapped with ofNullable rather than requiring one.
        return OptionalValue.ofNullable(details);
    }

}
