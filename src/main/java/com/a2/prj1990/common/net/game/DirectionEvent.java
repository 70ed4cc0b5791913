package com.a2.prj1990.common.net.game;

/**
 * Registered with Kryo only, where its position fixes the IDs of the classes after it. No event
 * type names it and nothing sends or reads it.
 */
public class DirectionEvent {
}
