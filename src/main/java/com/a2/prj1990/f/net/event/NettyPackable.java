/*
 * Writes an event to a Netty ByteBuf and reads it back; unpack has to read fields in the order
 * pack wrote them.
 */
package com.a2.prj1990.f.net.event;

import io.netty.buffer.ByteBuf;

public interface NettyPackable
{
  void pack(ByteBuf target);

  void unpack(ByteBuf source);
}
