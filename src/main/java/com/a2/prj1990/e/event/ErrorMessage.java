/*
 * A required message string plus details that may be absent.
 */
package com.a2.prj1990.e.event;

import com.a2.prj1990.format.util.OptionalValue;

public interface ErrorMessage {
    String getMessage();
    OptionalValue<String> getDetails();
}
