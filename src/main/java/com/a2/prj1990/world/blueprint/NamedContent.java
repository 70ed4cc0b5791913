/*
 * Pairs a name and a modification time with another ContentProvider and opens streams by
 * delegating to that provider.
 */
package com.a2.prj1990.world.blueprint;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Represents a named object able to provide an InputStream referencing the contents
 * of a file.
 */
public class NamedContent implements ContentProvider {
    private final String name;
    private final long lastModified;
    private final ContentProvider contentProvider;

    public NamedContent(String name, long lastModified, ContentProvider contentProvider) {
        // Name and provider are both rejected when null, so getName and openStream never meet a
        // null field.
        Objects.requireNonNull(name, "name cannot be null");
        this.name = name;
        this.lastModified = lastModified;
        Objects.requireNonNull(contentProvider, "contentProvider cannot be null");
        this.contentProvider = contentProvider;
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        // A FileNotFoundException from the wrapped provider passes through unchanged.
        return contentProvider.openStream();
    }

    public String getName() {
        return name;
    }
}
