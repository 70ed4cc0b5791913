/*
 * Turns either an error code with arguments, or a thrown cause, into an ErrorMessage.
 */
package com.a2.prj1990.e.event;

import com.a2.prj1990.f.t.error.ErrorCode;

import java.util.List;

public interface ErrorFactory {
    ErrorMessage createError(ErrorCode code, List<String> arguments);
    ErrorMessage createError(Throwable cause);
}
