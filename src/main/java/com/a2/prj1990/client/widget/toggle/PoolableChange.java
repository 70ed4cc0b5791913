/*
 * Subclass of c_2 that adds no fields or methods.
 */
package com.a2.prj1990.client.widget.toggle;

import b.a.a.v.a.c_2;

public class PoolableChange extends c_2 {
}
