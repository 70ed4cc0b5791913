/*
 * Hands out increasing int ids starting at 1, because the counter starts at 0 and increments
 * first.
 */
package com.a2.prj1990.server;

import com.a2.prj1990.board.IdGenerator;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicIdGenerator implements IdGenerator {
    private final AtomicInteger idCounter = new AtomicInteger();

    @Override
    public int nextId() {
        return idCounter.incrementAndGet();
    }
}
