package com.a2.prj1990.client.widget;

import b.a.a.v.a.b_2;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;

/**
 * A scroll pane that wraps its content in a container and keeps the scroll position when the
 * content size does not change.
 */
public class ScrollPaneWidget extends ScrollPane {
  private ScrollContent scrollContent;
  private boolean prefWidthSet;
  private boolean prefHeightSet;

  public ScrollPaneWidget() {
    super(null);
    initContent();
  }

  public ScrollPaneWidget(e_2 skin, String styleName) {
    super(null, skin, styleName);
    initContent();
  }

  private void initContent() {
    // This calls super.R2 because the overridden R2 forwards widgets into scrollContent rather
    // than replacing it.
    super.R2(scrollContent = new ScrollContent());
    prefWidthSet = false;
    prefHeightSet = false;
  }

  @Override
  public float B() {
    // This reports 0 instead of the superclass value until prefWidthSet is true.
    return prefWidthSet ? super.B() : 0;
  }

  @Override
  public float L() {
    return prefHeightSet ? super.L() : 0;
  }

  @Override
  public void R2(b_2 widget) {
    // Called by the super constructor before the content exists.
    if (scrollContent != null) {
      scrollContent.E2(widget);
    }
  }

  public void resetScroll() {
    D2(0, 0, 0);
    z2();
  }

  public c_2<b_2> getHeaderCells() {
    return scrollContent.y2();
  }

  public c_2<b_2> getFooterCells() {
    return scrollContent.z2();
  }

  public ScrollContent getContent() {
    return scrollContent;
  }

  public c_2<b_2> getBodyCells() {
    return scrollContent.G2();
  }

  @Override
  public void v2() {
    // Scroll and size are captured before super.v2, since that call may change both.
    float oldScrollX = J2();
    float oldScrollY = K2();
    float oldWidth = scrollContent.m1();
    float oldHeight = scrollContent.b1();
    super.v2();
    float newWidth = scrollContent.m1();
    float newHeight = scrollContent.b1();
    // Restore the scroll position on each axis whose content size is unchanged.
    if (oldWidth == newWidth) {
      // For example, if the width stays 200 but the height grows from 300 to 420, only the X
      // scroll is restored.
      P2(oldScrollX);
    }
    if (oldHeight == newHeight) {
      Q2(oldScrollY);
    }
  }

  /**
   * The widget used as the scroll content.
   */
  public static class ScrollContent extends c_2<b_2> {
    @Override
    public float B() {
      // When f1() is null this counts as 0. Otherwise the larger value wins, so a super width of
      // 120 and a mapped width of 200 give 200.
      float maxWidth =
          (Float) OptionalValue.ofNullable(f1()).map(ChildrenFunction.INSTANCE).orElse(0f);
      return Math.max(super.B(), maxWidth);
    }

    @Override
    public float L() {
      float maxHeight = (Float) OptionalValue.ofNullable(f1()).map(ActorFunction.INSTANCE).orElse(0f);
      return Math.max(super.L(), maxHeight);
    }

    /**
     * Only ScrollPaneWidget creates instances, one per pane, in initContent.
     */
    private ScrollContent() {
    }
  }
}
