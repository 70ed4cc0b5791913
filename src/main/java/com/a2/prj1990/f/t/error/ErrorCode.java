package com.a2.prj1990.f.t.error;

/**
 * Error kinds shown to the player; each name is the last part of its message key.
 */
public enum ErrorCode {
    UNKNOWN,
    BUFFER_OVERFLOW,
    CONNECT_TIMEOUT,
    UNABLE_TO_BIND_PORT,
    UNSUPPORTED_EVENT,
    UNSUPPORTED_VERSION,
    NO_MANIFEST,
    NOT_LOGGED_IN,
    HIGH_LATENCY,
    NO_ROOM_IN_GAME,
    NOT_JOINABLE,
    NO_SUCH_PLAYER_IN_GAME,
    SERVER_ERROR,
    PARTICIPANT_SERVER_ERROR
}
