/*
 * Marker subclass of UnsupportedOperationException with no fields or constructors of its own.
 */
package com.a2.prj1990.f.exception;

public class UnsupportedFeatureException extends UnsupportedOperationException {}
