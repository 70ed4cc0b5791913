package com.a2.prj1990.format;

import com.a2.prj1990.f.version.Version;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Objects;

/**
 * Contains the version of the game and of the network protocol.
 *
 */
@JsonDeserialize(builder = VersionInfo.VersionInfoBuilder.class)
public class VersionInfo {

  /**
   * One name is shared by the getters and the builder setters, so serialized and deserialized
   * field names always match.
   */
  private static final String JSON_FIELD_APPLICATION_VERSION = "applicationVersion";
  private static final String JSON_FIELD_PROTOCOL_VERSION = "protocolVersion";

  private final Version applicationVersion;
  private final Version protocolVersion;

  /**
   * Both versions are required. build() throws NullPointerException if either was left unset.
   */
  private VersionInfo(VersionInfoBuilder builder) {

    this.applicationVersion =
        Objects.requireNonNull(builder.getApplicationVersion(), "applicationVersion cannot be null");
    this.protocolVersion =
        Objects.requireNonNull(builder.getProtocolVersion(), "protocolVersion cannot be null");
  }

  /**
   * Creates a builder that is used to build a {@link VersionInfo}.
   *
   * @return The builder that is used to build a {@link VersionInfo}.
   */
  public static VersionInfoBuilder newBuilder() {

    return new VersionInfoBuilder();
  }

  /**
   * Gets the version of the application.
   *
   * @return The version of the application.
   */
  @JsonGetter(JSON_FIELD_APPLICATION_VERSION)
  public Version getApplicationVersion() {

    return applicationVersion;
  }

  /**
   * Gets the version of the protocol used.
   *
   * @return The version of the protocol used.
   */
  @JsonGetter(JSON_FIELD_PROTOCOL_VERSION)
  public Version getProtocolVersion() {

    return protocolVersion;
  }

  /**
   * A builder that is used to build a {@link VersionInfo}.
   */
  @JsonPOJOBuilder(withPrefix = "set")
  public static class VersionInfoBuilder {

    private Version applicationVersion;
    private Version protocolVersion;

    /**
     * Builds the object.
     *
     * @return The built object.
     */
    public VersionInfo build() {

      // Validation happens here rather than in the setters, so setters may be called in any order.
      return new VersionInfo(this);
    }

    /**
     * Gets the <code>applicationVersion</code>.
     *
     * @return The <code>applicationVersion</code>.
     */
    public Version getApplicationVersion() {

      return applicationVersion;
    }

    /**
     * Gets the <code>protocolVersion</code>.
     *
     * @return The <code>protocolVersion</code>.
     */
    public Version getProtocolVersion() {

      return protocolVersion;
    }

    /**
     * Sets the <code>applicationVersion</code>.
     *
     * @param applicationVersion
     *            The version of the application.
     * @return The builder that is used to build a {@link VersionInfo}.
     */
    @JsonSetter(JSON_FIELD_APPLICATION_VERSION)
    public VersionInfoBuilder setApplicationVersion(Version applicationVersion) {

      // Returns this for chaining. Passing null clears a previously set value, and build() will
      // then reject it.
      this.applicationVersion = applicationVersion;
      return this;
    }

    /**
     * Sets the <code>applicationVersion</code>.
     *
     * @param applicationVersion
     *            The version of the application.
     * @return The builder that is used to build a {@link VersionInfo}.
     */
    @JsonIgnore
    public VersionInfoBuilder setApplicationVersion(String applicationVersion) {

      // Ignored by Jackson so the Version overload is the only setter bound to this JSON property.
      this.applicationVersion = Version.of(applicationVersion);
      return this;
    }

    /**
     * Sets the <code>protocolVersion</code>.
     *
     * @param protocolVersion
     *            The version of the protocol used.
     * @return The builder that is used to build a {@link VersionInfo}.
     */
    @JsonSetter(JSON_FIELD_PROTOCOL_VERSION)
    public VersionInfoBuilder setProtocolVersion(Version protocolVersion) {

      this.protocolVersion = protocolVersion;
      return this;
    }

    /**
     * Sets the <code>protocolVersion</code>.
     *
     * @param protocolVersion
     *            The version of the protocol used.
     * @return The builder that is used to build a {@link VersionInfo}.
     */
    @JsonIgnore
    public VersionInfoBuilder setProtocolVersion(String protocolVersion) {

      // Ignored by Jackson so the Version overload is the only setter bound to this JSON property.
      this.protocolVersion = Version.of(protocolVersion);
      return this;
    }

  }

}
