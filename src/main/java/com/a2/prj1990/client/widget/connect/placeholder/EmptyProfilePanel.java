/*
 * Empty subclass of c_2 adding no fields or behavior.
 */
package com.a2.prj1990.client.widget.connect.placeholder;

import b.a.a.v.a.c_2;

public class EmptyProfilePanel extends c_2 {
}
