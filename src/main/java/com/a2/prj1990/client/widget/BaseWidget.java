/*
 * Abstract base with no members of its own; subclasses get everything from j.
 */
package com.a2.prj1990.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.j;

public abstract class BaseWidget extends j {}
