package com.a2.prj1990.world.blueprint;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Represents a type able to retrieve the contents of a file.
 */
public interface ContentProvider {
    /**
     * Fails with FileNotFoundException when the content is absent. The caller closes the returned
     * stream.
     */
    InputStream openStream() throws FileNotFoundException;
}
