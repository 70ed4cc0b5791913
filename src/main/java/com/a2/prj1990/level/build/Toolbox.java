package com.a2.prj1990.level.build;

/**
 * How many actions of a WorldEditor can be undone (previous) and redone (next).
 */
public final class Toolbox {

    private final int previousCount;
    private final int nextCount;

    public Toolbox(int previousCount, int nextCount) {
        this.previousCount = previousCount;
        this.nextCount = nextCount;
    }

    public int getPreviousCount() {
        return previousCount;
    }

    public int getNextCount() {
        return nextCount;
    }
}
