/*
 * Lets a type add its own class registrations to a given Kryo instance.
 */
package com.a2.prj1990.f.net.event;

import com.esotericsoftware.kryo.Kryo;

public interface KryoRegistrable
{
  void register(Kryo kryo);
}
