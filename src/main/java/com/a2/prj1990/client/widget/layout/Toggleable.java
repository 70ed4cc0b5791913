/*
 * Reports through isEnabled whether the implementer is currently enabled.
 */
package com.a2.prj1990.client.widget.layout;

public interface Toggleable {
    boolean isEnabled();
}
