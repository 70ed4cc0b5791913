/*
 * Jackson converter that turns a string into a Version through VersionParser, as named by
 * Version's JsonDeserialize annotation.
 */
package com.a2.prj1990.f.version;

import com.a2.prj1990.format.util.OptionalValue;
import com.fasterxml.jackson.databind.util.StdConverter;

/**
 * {@link Version} deserializer.
 */
public class VersionDeserializer extends StdConverter<String, Version> {

    @Override
    public Version convert(final String value) {
        // A null string becomes null instead of reaching Version.of, which rejects null; a
        // malformed string still throws.
        return (Version) OptionalValue
                .ofNullable(value)
                .map(VersionParser.PARSER)
                .orElse(null);
    }

}
