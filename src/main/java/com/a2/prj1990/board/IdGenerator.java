package com.a2.prj1990.board;

/**
 * Hands out the ids of players and entities.
 */
public interface IdGenerator {

    /**
     * @return An id not handed out before by this generator.
     */
    int nextId();
}
