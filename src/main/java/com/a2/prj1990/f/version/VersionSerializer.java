/*
 * Jackson converter that turns a Version into its dotted string form through VersionFormatter, as
 * named by Version's JsonSerialize annotation.
 */
package com.a2.prj1990.f.version;

import com.a2.prj1990.format.util.OptionalValue;
import com.fasterxml.jackson.databind.util.StdConverter;

/**
 * {@link Version} serializer.
 */
public class VersionSerializer extends StdConverter<Version, String> {

    @Override
    public String convert(final Version value) {
        // A null Version becomes null; otherwise new Version(1, 2, 0) gives "1.2.0".
        return (String) OptionalValue
                .ofNullable(value)
                .map(VersionFormatter.FORMATTER)
                .orElse(null);
    }

}
