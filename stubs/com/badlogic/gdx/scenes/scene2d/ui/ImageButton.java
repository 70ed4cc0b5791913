// Stand-in for libGDX scene2d.ui ImageButton: a button holding an image whose drawable follows
// the button's state. Plain: nothing is drawn; the image is brought up to date when the state
// changes, at layout and when the stage draws.
package com.badlogic.gdx.scenes.scene2d.ui;

import b.a.a.v.a.k.f_2;
import com.badlogic.gdx.graphics.g2d.Batch;

/** ImageButton: a button with an image. */
public class ImageButton extends Button {
  /** ImageButtonStyle: the button's drawables and the image of each state. */
  public static class ImageButtonStyle extends ButtonStyle {
    public f_2 imageUp;
    public f_2 imageDown;
    public f_2 imageOver;
    public f_2 imageChecked;
    public f_2 imageCheckedOver;
    public f_2 imageDisabled;

    public ImageButtonStyle() {
    }

    public ImageButtonStyle(ImageButtonStyle style) {
      super(style);
      imageUp = style.imageUp;
      imageDown = style.imageDown;
      imageOver = style.imageOver;
      imageChecked = style.imageChecked;
      imageCheckedOver = style.imageCheckedOver;
      imageDisabled = style.imageDisabled;
    }
  }

  private final Image image;
  private final Cell<Image> imageCell;

  public ImageButton(e_2 skin, String styleName) {
    this(skin.o(styleName, ImageButtonStyle.class));
  }

  public ImageButton(ImageButtonStyle style) {
    super(style);
    image = new Image();
    image.g2(com.badlogic.gdx.utils.Scaling.b);
    imageCell = y2(image);
    r3();
    M1(B(), L());
  }

  /** getImage */
  public Image n3() {
    return image;
  }

  /** getImageCell */
  public Cell o3() {
    return imageCell;
  }

  /** The image of the current state. */
  static f_2 imageFor(Button button, f_2 up, f_2 down, f_2 checked, f_2 checkedOver,
      f_2 disabled) {
    if (button.f3() && disabled != null) {
      return disabled;
    }
    if (button.isPressed() && down != null) {
      return down;
    }
    if (button.e3() && checked != null) {
      return checked;
    }
    return up;
  }

  /** updateImage: shows the image of the current state. */
  protected void r3() {
    if (image == null || !(getStyle() instanceof ImageButtonStyle)) {
      return;
    }
    ImageButtonStyle style = (ImageButtonStyle) getStyle();
    image.f2(imageFor(this, style.imageUp, style.imageDown, style.imageChecked,
        style.imageCheckedOver, style.imageDisabled));
  }

  @Override
  void stateChanged() {
    r3();
  }

  @Override
  public void v2() {
    r3();
    super.v2();
  }

  @Override
  public void i(Batch batch, float parentAlpha) {
    r3();
    super.i(batch, parentAlpha);
  }
}
