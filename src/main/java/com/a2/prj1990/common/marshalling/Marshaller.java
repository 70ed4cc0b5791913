/*
 * Converts objects to JSON strings and back into requested classes.
 */
package com.a2.prj1990.common.marshalling;

public interface Marshaller {
    String marshall(Object object);

    <T> T unmarshall(String json, Class<T> type);
}
