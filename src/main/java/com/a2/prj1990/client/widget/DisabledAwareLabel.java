package com.a2.prj1990.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;

/**
 * A label which is aware if this label is disabled.
 */
public class DisabledAwareLabel extends Label {
  /**
   * Whether this label is disabled.
   */
  private boolean disabled;

  public DisabledAwareLabel(CharSequence text, Label.LabelStyle style) {
    super(text, style);
  }

  public DisabledAwareLabel(CharSequence text, e_2 skin) {
    super(text, skin);
  }

  public DisabledAwareLabel(CharSequence text, e_2 skin, String styleName) {
    super(text, skin, styleName);
  }

  @Override
  public void q2(boolean disabled) {
    super.q2(disabled);
    // This is the only write to the field, and it happens after the superclass has handled the
    // same value.
    this.disabled = disabled;
  }
}
