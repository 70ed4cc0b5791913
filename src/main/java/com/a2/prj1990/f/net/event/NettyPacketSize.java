/*
 * Kept at runtime and allowed on types only, so EventType can read it by reflection to get a
 * NettyPackable event's packet size.
 */
package com.a2.prj1990.f.net.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NettyPacketSize
{
  int value();
}
