/*
 * Shows a unit icon as two RegionImages stacked in an f_2 inside the layout table. The base image
 * takes a tank or staff region, and the overlay holds the "ship" region with Q1 set to false.
 * setUnit first resets both images, then branches on the entity type. TANK goes to showTank, STAFF
 * goes to showStaff, and any other type keeps the reset state.
 */
package com.a2.prj1990.client.widget;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.TankType;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.ui.f_2;
import com.badlogic.gdx.utils.j0;

/**
 * A widget used to display the icon of a unit.
 */
public class UnitIconWidget extends BaseWidget2 {
  private final RegionImage baseImage;
  private final RegionImage overlayImage;

  public UnitIconWidget() {
    m atlas = GameManager.current().getAssets().r("atlas/project1990.atlas", m.class);
    baseImage = new RegionImage();
    baseImage.g2(j0.g);
    overlayImage = new RegionImage();
    overlayImage.g2(j0.g);
    overlayImage.setRegion(atlas.d("ship"));
    overlayImage.Q1(false);
    f_2 iconStack = new f_2();
    iconStack.x2(baseImage);
    iconStack.x2(overlayImage);
    this.getLayoutTable().y2(iconStack).o();
    H(Color.a);
  }

  private void showStaff() {
    // The atlas is fetched from the asset manager on each call and is not kept in a field.
    m atlas = GameManager.current().getAssets().r("atlas/project1990.atlas", m.class);
    baseImage.setRegion(atlas.d("staff_no_team_"));
  }

  private void showTank(TankType tankType, TeamColor teamColor, boolean isCarried) {
    m atlas = GameManager.current().getAssets().r("atlas/project1990.atlas", m.class);
    Color teamColorValue =
        (Color) OptionalValue.ofNullable(teamColor).map(PlayerColorFunction.INSTANCE).orElse(Color.a);
    Color tankColor = new Color(teamColorValue);
    tankColor.i(A0());

    // The region name is "tank_" followed by the TankType constant's name.
    baseImage.setRegion(atlas.d("tank_" + tankType.name()));
    baseImage.H(tankColor);

    // Only the tank path can set Q1 to true on the overlay. The staff path leaves the false value
    // set in setUnit.
    overlayImage.Q1(isCarried);
    overlayImage.H(tankColor);
  }

  /**
   * Sets the unit information displayed by this widget.
   */
  public void setUnit(EntityType entityType, int subType, TeamColor teamColor, boolean isCarrying) {
    // f2(null) replaces the drawable that setRegion installs. The reset runs before the branch, so
    // a type that is neither tank nor staff does not keep the previous unit's region or tint.
    baseImage.f2(null);
    baseImage.H(A0());
    overlayImage.Q1(false);
    overlayImage.H(A0());
    if (entityType == EntityType.TANK) {
      // How an unknown subType code is handled depends on TankType.fromCode.
      showTank(TankType.fromCode(subType), teamColor, isCarrying);
    } else if (entityType == EntityType.STAFF) {
      showStaff();
    }
  }
}
