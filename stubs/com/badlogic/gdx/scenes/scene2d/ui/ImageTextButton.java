// Stand-in for libGDX scene2d.ui ImageTextButton: a button holding an image and a label. Plain:
// nothing is drawn; the image follows the button's state as in ImageButton.
package com.badlogic.gdx.scenes.scene2d.ui;

import b.a.a.v.a.k.f_2;
import com.badlogic.gdx.graphics.g2d.Batch;

/** ImageTextButton: a button with an image and a label. */
public class ImageTextButton extends Button {
  /** ImageTextButtonStyle: a text button's style with the image of each state. */
  public static class ImageTextButtonStyle extends TextButton.TextButtonStyle {
    public f_2 imageUp;
    public f_2 imageDown;
    public f_2 imageOver;
    public f_2 imageChecked;
    public f_2 imageCheckedOver;
    public f_2 imageDisabled;

    public ImageTextButtonStyle() {
    }
  }

  private final Image image;
  private final Cell<Image> imageCell;
  private final Label label;
  private final Cell<Label> labelCell;

  public ImageTextButton(String text, e_2 skin, String styleName) {
    this(text, skin.o(styleName, ImageTextButtonStyle.class));
  }

  public ImageTextButton(String text, ImageTextButtonStyle style) {
    super(style);
    image = new Image();
    image.g2(com.badlogic.gdx.utils.Scaling.b);
    label = new Label(text, new Label.LabelStyle(style.font, style.fontColor));
    label.j2(1);
    imageCell = y2(image);
    labelCell = y2(label);
    v3();
    M1(B(), L());
  }

  /** getImage */
  public Image o3() {
    return image;
  }

  /** getImageCell */
  public Cell p3() {
    return imageCell;
  }

  /** getLabel */
  public Label q3() {
    return label;
  }

  /** getLabelCell */
  public Cell r3() {
    return labelCell;
  }

  /** setText */
  public void u3(CharSequence text) {
    label.o2(text);
  }

  /** updateImage: shows the image of the current state. */
  protected void v3() {
    if (image == null || !(getStyle() instanceof ImageTextButtonStyle)) {
      return;
    }
    ImageTextButtonStyle style = (ImageTextButtonStyle) getStyle();
    image.f2(ImageButton.imageFor(this, style.imageUp, style.imageDown, style.imageChecked,
        style.imageCheckedOver, style.imageDisabled));
  }

  @Override
  void stateChanged() {
    v3();
  }

  @Override
  public void v2() {
    v3();
    super.v2();
  }

  @Override
  public void i(Batch batch, float parentAlpha) {
    v3();
    super.i(batch, parentAlpha);
  }
}
