package com.a2.prj1990.events.core;

/**
 * Provides a skeletal implementation of the Event interface.
 */
public class BaseEvent implements Event {}
