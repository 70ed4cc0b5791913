/*
 * Opens a named class-path resource as a stream, or returns empty when the class loader cannot
 * find it; the caller owns any stream returned and must close it.
 */
package com.a2.prj1990.f.resource;

import com.a2.prj1990.format.util.OptionalValue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ClassLoaderResourceReader implements ResourceReader {
    @Override
    public OptionalValue<InputStream> openInputStream(
            ClassLoader classLoader,
            String resourceName,
            boolean reload
    ) throws IOException {
        InputStream stream;
        // A reload goes through the resource URL so caching can be turned off; an IOException from
        // opening it propagates.
        if (reload) {
            URL url = classLoader.getResource(resourceName);
            if (url == null) {
                return OptionalValue.empty();
            }

            URLConnection connection = url.openConnection();
            if (connection == null) {
                return OptionalValue.empty();
            }
            // Bypass connection caches so a reload reads the current resource.
            connection.setUseCaches(false);
            stream = connection.getInputStream();
        } else {
            // Without a reload the class loader opens the stream, and a null result becomes empty
            // below.
            stream = classLoader.getResourceAsStream(resourceName);
        }
        return OptionalValue.ofNullable(stream);
    }
}
