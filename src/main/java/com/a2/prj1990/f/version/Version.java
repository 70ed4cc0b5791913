package com.a2.prj1990.f.version;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

import java.util.Objects;

/**
 * Version.
 */
@JsonDeserialize(converter = VersionDeserializer.class)
@JsonSerialize(converter = VersionSerializer.class)
public class Version implements Comparable<Version> {

    /**
     * Revision.
     */
    private final int revision;

    /**
     * Major.
     */
    private final int major;

    /**
     * Minor.
     */
    private final int minor;

    /**
     * Constructor.
     *
     * @param major    Major (segment one).
     * @param minor    Minor (segment two).
     * @param revision Revision (segment three).
     */
    public Version(final int major, final int minor, final int revision) {
        // The three segments accept values from 0 to Integer.MAX_VALUE.
        super();
        Validate.inclusiveBetween(0L, Integer.MAX_VALUE, major);
        Validate.inclusiveBetween(0L, Integer.MAX_VALUE, minor);
        Validate.inclusiveBetween(0L, Integer.MAX_VALUE, revision);
        this.major = major;
        this.minor = minor;
        this.revision = revision;
    }

    /**
     * Creates a {@link Version} from a formatted value.
     *
     * @param value Formatted value (cannot be {@code null}).
     * @return The required {@link Version} (not {@code null}).
     */
    public static Version of(final String value) {
        Objects.requireNonNull(value, "value cannot be null");

        final String[] segments = StringUtils.split(value, ".");
        if (segments.length == 0 || segments.length > 3) {
            throw new IllegalArgumentException("Invalid version format: " + value);
        }
        // Missing segments default to 0, so "1" and "1.0.0" give equal versions.
        final int major = parse(segments, 0);
        final int minor = parse(segments, 1);
        final int revision = parse(segments, 2);
        return new Version(major, minor, revision);
    }

    /**
     * Parses a segment of the formatted value.
     *
     * @param segments Formatted value segments (cannot be {@code null}).
     * @param index    Target index of the segment.
     * @return The required result (0 <= t, 0 when the segment is missing).
     */
    private static int parse(final String[] segments, final int index) {
        final int result;

        if (index < segments.length) {
            // Non-numeric text, or a value above Integer.MAX_VALUE such as "2147483648", throws
            // NumberFormatException.
            result = Integer.parseInt(segments[index]);
            // parseInt accepts "-1", so the sign is checked here.
            if (result < 0) {
                throw new IllegalArgumentException("A version segment cannot be negative: " + segments[index]);
            }
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * Compares the versions.
     *
     * @param that Target {@link Version} (cannot be {@code null}).
     * @return A negative integer, zero, or a positive integer as the {@code this} is less than, equal to, or greater
     * than the specified object.
     */
    @Override
    public int compareTo(final Version that) {
        Objects.requireNonNull(that, "that cannot be null");

        int result;

        // Segments compare as numbers, not as text, so 1.10.0 is greater than 1.9.5.
        result = Integer.compare(this.major, that.major);
        if (result == 0) {
            result = Integer.compare(this.minor, that.minor);
            if (result == 0) {
                result = Integer.compare(this.revision, that.revision);
            }
        }

        return result;
    }

    /**
     * Is this {@link Version} equal to the {@code that}?
     *
     * @param that Target {@link Version} (cannot be {@code null}).
     * @return {@code true} when this {@link Version} is equal to the {@code that} otherwise {@code false}.
     */
    public boolean eq(final Version that) {
        // Unlike equals, this throws on null.
        return compareTo(that) == 0;
    }

    @Override
    public boolean equals(final Object object) {
        boolean result;

        if (this == object) {
            result = true;
        } else if (object == null || Version.class != object.getClass()) {
            result = false;
        } else {
            final Version that = (Version) object;
            result = this.major == that.major &&
                    this.minor == that.minor &&
                    this.revision == that.revision;
        }

        return result;
    }

    /**
     * Is this {@link Version} greater than the {@code that}?
     *
     * @param that Target {@link Version} (cannot be {@code null}).
     * @return {@code true} when this {@link Version} is greater than the {@code that} otherwise {@code false}.
     */
    public boolean gt(final Version that) {
        return compareTo(that) > 0;
    }

    /**
     * Is this {@link Version} greater or equal to the {@code that}?
     *
     * @param that Target {@link Version} (cannot be {@code null}).
     * @return {@code true} when this {@link Version} is greater than or equal to the {@code that} otherwise
     * {@code false}.
     */
    public boolean gte(final Version that) {
        return compareTo(that) >= 0;
    }

    /**
     * Gets the hash code.
     *
     * @return The required result.
     */
    @Override
    public int hashCode() {
        // This hashes the same three fields that equals compares.
        return Objects.hash(this.major, this.minor, this.revision);
    }

    /**
     * Is this {@link Version} less than the {@code that}?
     *
     * @param that Target {@link Version} (cannot be {@code null}).
     * @return {@code true} when this {@link Version} is less than the {@code that} otherwise {@code false}.
     */
    public boolean lt(final Version that) {
        return compareTo(that) < 0;
    }

    /**
     * Is this {@link Version} less or equal to the {@code that}?
     *
     * @param that Target {@link Version} (cannot be {@code null}).
     * @return {@code true} when this {@link Version} is less than or equal to the {@code that} otherwise
     * {@code false}.
     */
    public boolean lte(final Version that) {
        return compareTo(that) <= 0;
    }

    /**
     * Gets the formatted representation.
     *
     * @return The required result (not {@code null}).
     */
    @Override
    public String toString() {
        // Missing segments are written out, so of("1.2").toString() is "1.2.0". Passing the output
        // back to of gives an equal Version.
        return this.major + "." + this.minor + "." + this.revision;
    }

}
