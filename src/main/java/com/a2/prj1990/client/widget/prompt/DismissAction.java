package com.a2.prj1990.client.widget.prompt;

import b.a.a.v.a.k.c_2;

/**
 * Empty event fired after a message has been sent.
 */
public class DismissAction extends com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent {

  // intentionally empty

}
