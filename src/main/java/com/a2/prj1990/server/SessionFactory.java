package com.a2.prj1990.server;

import f.c.a.c_2;

/**
 * Supplies c_2 values through create(), which takes no arguments.
 */
public interface SessionFactory {
    c_2 create();
}
