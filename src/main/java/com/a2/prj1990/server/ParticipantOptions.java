package com.a2.prj1990.server;

/**
 * Options of a participant, created by a {@link ParticipantOptionsBuilder}. There is a
 * {@link #DEFAULT} set of options.
 */
public class ParticipantOptions {

    /** By default the options have every flag disabled. */
    public static final ParticipantOptions DEFAULT = builder().build();

    private final boolean desired;
    private final boolean secure;
    private final boolean compressed;

    /**
     * Copies the builder's flags once, so changes made to the builder afterwards leave this
     * instance unchanged.
     */
    ParticipantOptions(ParticipantOptionsBuilder builder) {
        desired = builder.isDesired();
        secure = builder.isSecure();
        compressed = builder.isCompressed();
    }

    /**
     * Each call returns a fresh builder with every flag false.
     */
    public static ParticipantOptionsBuilder builder() {
        return new ParticipantOptionsBuilder();
    }

    /**
     * @return the flag set by {@link ParticipantOptionsBuilder#local(boolean)}
     */
    public boolean isDesiredFlagSet() {
        return compressed;
    }
}
