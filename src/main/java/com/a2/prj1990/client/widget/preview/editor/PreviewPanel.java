/*
 * Shows a localized title above an image that renders the given grid through PixelGridDrawable.
 * The drawable reads the grid on each draw, so later changes to that grid appear on the next
 * frame.
 */
package com.a2.prj1990.client.widget.preview.editor;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.widget.preview.PixelGridDrawable;
import com.a2.prj1990.avatar.PixelGrid;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

public class PreviewPanel extends BaseWidget2 {
  /**
   * Creates panel.
   *
   * @param avatar the avarar to prerview
   */
  public PreviewPanel(final PixelGrid avatar) {
    GameManager gameManager = GameManager.current();
    // The title text is looked up by key in the "i18n/strings" bundle.
    I18NBundle strings = gameManager.getAssets().r("i18n/strings", I18NBundle.class);
    Skin skin = gameManager.getAssets().r("skin/ui.json", Skin.class);
    DisabledAwareLabel previewTitle =
        new DisabledAwareLabel(
            strings.f("com.a2.prj1990.client.avatar.editor.preview"), skin); // $NON-NLS$
    Image previewImage = new RegionImage();
    previewImage.f2(new PixelGridDrawable(avatar));
    Cell previewTitleCell = getLayoutTable().y2(previewTitle);
    previewTitleCell.v(2);
    previewTitleCell.y(0);
    getLayoutTable().x2().g();
    Cell previewImageCell = getLayoutTable().y2(previewImage);
    previewImageCell.v(2);
    previewImageCell.z(0);
    previewImageCell.G(16);
  }
}
