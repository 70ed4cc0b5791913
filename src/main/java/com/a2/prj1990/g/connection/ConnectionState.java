/*
 * Mutable holder of connection lifecycle flags and one timestamp, handed out by
 * AbstractPlayerConnection.getStatistics(). Each field is a plain, unsynchronized value that is
 * read and written only through its getter and setter.
 */
package com.a2.prj1990.g.connection;

/**
 * Represents basic information about a connection.  This concept
 * can be used to gather statistics or determine the lifecycle of a
 * {@link PlayerConnection} object.
 */
public class ConnectionState {
    private boolean authenticated = false;
    private boolean closing = false;
    /**
     * Starts at 0 and keeps whatever value setLastTime last received; nothing in this class
     * assigns it a unit.
     */
    private long lastTime = 0;
    /**
     * Both report flags start false, and only their setters change them; nothing here resets them.
     */
    private boolean loginTimeoutReported = false;
    private boolean latencyReported = false;

    public boolean isLoginTimeoutReported() {
        return loginTimeoutReported;
    }

    public void setLoginTimeoutReported(final boolean loginTimeoutReported) {
        this.loginTimeoutReported = loginTimeoutReported;
    }

    public boolean isLatencyReported() {
        return latencyReported;
    }

    public void setLatencyReported(final boolean latencyReported) {
        this.latencyReported = latencyReported;
    }

    public long getLastTime() {
        return lastTime;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public boolean isClosing() {
        return closing;
    }

    public void setAuthenticated(final boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setClosing(final boolean closing) {
        this.closing = closing;
    }

    public void setLastTime(final long lastTime) {
        this.lastTime = lastTime;
    }
}
