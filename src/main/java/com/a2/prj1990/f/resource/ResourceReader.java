/*
 * Abstraction for opening a named resource from a class loader, with a reload flag, returning
 * empty when absent.
 */
package com.a2.prj1990.f.resource;

import com.a2.prj1990.format.util.OptionalValue;

import java.io.IOException;
import java.io.InputStream;

public interface ResourceReader {
    OptionalValue<InputStream> openInputStream(
            ClassLoader classLoader,
            String resourceName,
            boolean reload
    ) throws IOException;
}
