/*
 * Mutable builder whose three flags start false. Each setter changes one flag and returns this
 * builder so calls chain, and build hands the builder to the ParticipantOptions constructor, which
 * copies the flags through the getters.
 */
package com.a2.prj1990.server;

/** Builder for {@link ParticipantOptions}. */
public class ParticipantOptionsBuilder {
    private boolean secure;
    private boolean compressed;
    private boolean desired;

    public ParticipantOptionsBuilder() {
        desired = false;
        secure = false;
        compressed = false;
    }

    public ParticipantOptions build() {
        return new ParticipantOptions(this);
    }
    
    public boolean isSecure() {
        return secure;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isDesired() {
        return desired;
    }

    /**
     * Setters map to fields by position, not by name: privileged sets secure, local sets
     * compressed and autoJoin sets desired.
     */
    public ParticipantOptionsBuilder privileged(boolean secure) {
        this.secure = secure;
        return this;
    }

    public ParticipantOptionsBuilder local(boolean compressed) {
        this.compressed = compressed;
        return this;
    }

    public ParticipantOptionsBuilder autoJoin(boolean desired) {
        this.desired = desired;
        return this;
    }
}
