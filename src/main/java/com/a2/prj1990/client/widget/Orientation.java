/*
 * Two-value axis choice; SeparatorWidget requires one and rejects null.
 */
package com.a2.prj1990.client.widget;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
