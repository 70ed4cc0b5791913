package com.a2.prj1990.events.core;

/**
 * Defines a generic event that may be published through an EventBus.
 * The contents and any other state of this type are not relevant, this only serves
 * as a means to define a group of classes that may interact with the EventBus
 * class.
 */
public interface Event {}
