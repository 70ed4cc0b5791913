/*
 * Converts objects to JSON text and back with a single default-configured Jackson ObjectMapper
 * created per instance. Jackson's IOExceptions are rethrown as BaseException, whose message
 * carries the object's toString() or the target type's name.
 */
package com.a2.prj1990.common.marshalling;

import com.a2.prj1990.f.exception.BaseException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JacksonMarshaller implements Marshaller {
    private final ObjectMapper mapper;

    public JacksonMarshaller() {
        mapper = new ObjectMapper();
    }

    @Override
    public String marshall(final Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (final IOException e) {
            throw new BaseException("Unable to marshall the specified object: " + object, e);
        }
    }

    @Override
    public <T> T unmarshall(final String json, final Class<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (final IOException e) {
            // The message names only the target class, not the JSON input.
            throw new BaseException("Unable to unmarshall the specified object: " + type.getName(), e);
        }
    }
}
