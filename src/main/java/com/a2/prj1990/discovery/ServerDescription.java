/*
 * An immutable description of a game server, exchanged as JSON between the discovery responder and
 * the scanner. Jackson writes it through the @JsonGetter methods and reads it through Builder,
 * whose setters collect fields and whose build calls the checking private constructor. serverName,
 * protocolVersion and serverVersion are required; port defaults to 0, protectedServer to false,
 * and uuid may be absent. equals and hashCode cover all six fields, and NetworkScanner relies on
 * them to tell a changed server from a repeated reply.
 */
package com.a2.prj1990.discovery;

import com.a2.prj1990.format.util.OptionalValue;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Objects;

@JsonDeserialize(builder = ServerDescription.Builder.class)
public class ServerDescription {

    private final String serverName;

    private final int port;

    private final String protocolVersion;

    private final String serverVersion;

    private final boolean protectedServer;

    private final String uuid;

    private ServerDescription(Builder builder) {
        // A null required field throws NullPointerException here; while reading JSON, this makes
        // readValue fail.
        this.serverName = Objects.requireNonNull(builder.getServerName2(), "serverName cannot be null");
        this.port = builder.getPort2();
        this.protocolVersion = Objects.requireNonNull(builder.getProtocolVersion2(), "protocolVersion cannot be null");
        this.serverVersion = Objects.requireNonNull(builder.getServerVersion2(), "serverVersion cannot be null");
        this.protectedServer = builder.isProtectedServer2();
        this.uuid = builder.getUuid2();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * uuid is written through this raw getter because the public getUuid is ignored by Jackson; a
     * null uuid is written as JSON null and reads back as null.
     */
    @JsonGetter("uuid")
    private String getUuidInternal() {
        return uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ServerDescription that = (ServerDescription) o;
        return port == that.port
                && protectedServer == that.protectedServer
                && Objects.equals(serverName, that.serverName)
                && Objects.equals(protocolVersion, that.protocolVersion)
                && Objects.equals(serverVersion, that.serverVersion)
                && Objects.equals(uuid, that.uuid);
    }

    @JsonGetter("port")
    public int getPort() {
        return port;
    }

    @JsonGetter("protocolVersion")
    public String getProtocolVersion() {
        return protocolVersion;
    }

    @JsonGetter("serverName")
    public String getServerName() {
        return serverName;
    }

    @JsonGetter("serverVersion")
    public String getServerVersion() {
        return serverVersion;
    }

    @JsonIgnore
    public OptionalValue<String> getUuid() {
        return OptionalValue.ofNullable(uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serverName, port, protocolVersion, serverVersion, protectedServer, uuid);
    }

    @JsonGetter("protectedServer")
    public boolean isProtectedServer() {
        return protectedServer;
    }

    @Override
    public String toString() {
        // Returns only the name, so distinct descriptions that share a name print alike.
        return serverName;
    }

    /**
     * Unknown JSON properties are skipped instead of failing the read, so replies with extra
     * fields still parse; JSON keys map to the set-prefixed methods.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "set")
    public static class Builder {

        private String serverName;

        private int port;

        private String protocolVersion;

        private String serverVersion;

        private boolean protectedServer;

        private String uuid;

        /**
         * The getters ending in 2 are read only by the ServerDescription constructor.
         */
        public int getPort2() {
            return port;
        }

        public String getProtocolVersion2() {
            return protocolVersion;
        }

        /**
         * Each call builds a new description from the current values, and later changes to the
         * builder do not touch descriptions already built.
         */
        public ServerDescription build() {
            return new ServerDescription(this);
        }

        public String getServerName2() {
            return serverName;
        }

        public String getServerVersion2() {
            return serverVersion;
        }

        public String getUuid2() {
            return uuid;
        }

        public boolean isProtectedServer2() {
            return protectedServer;
        }

        @JsonSetter("port")
        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        @JsonSetter("protectedServer")
        public Builder setProtectedServer(boolean protectedServer) {
            this.protectedServer = protectedServer;
            return this;
        }

        @JsonSetter("protocolVersion")
        public Builder setProtocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
            return this;
        }

        @JsonSetter("serverName")
        public Builder setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        @JsonSetter("serverVersion")
        public Builder setServerVersion(String serverVersion) {
            this.serverVersion = serverVersion;
            return this;
        }

        @JsonSetter("uuid")
        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }
    }
}
