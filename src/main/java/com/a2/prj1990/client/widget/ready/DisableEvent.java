package com.a2.prj1990.client.widget.ready;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Fired when the ready panel is shown
 */
public class DisableEvent extends ChangeListener.ChangeEvent {
}
