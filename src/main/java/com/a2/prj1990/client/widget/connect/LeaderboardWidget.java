/*
 * Shows leaderboard records with one toggle button and one record list per period. setRecords
 * rebuilds everything from a LeaderboardList: it keys leaderboards by category name, walks
 * LeaderboardPeriod in declaration order, and for each period with a match adds a button to the
 * ButtonGroup and button table, plus a RecordListWidget to the stack and the map. selectCategory
 * walks that map and sets each list's state and alpha so only the chosen period remains at alpha
 * 1. Button clicks call it with animation. The initial selection at the end of setRecords calls it
 * without.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.k.c_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.format.CollectionUtils;
import com.a2.prj1990.format.function.Functions;
import com.a2.prj1990.f.leaderboard.Leaderboard;
import com.a2.prj1990.f.leaderboard.LeaderboardList;
import com.a2.prj1990.f.leaderboard.LeaderboardPeriod;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.EnumMap;
import java.util.Map;

/**
 * Widget which shows records on a leaderboard.
 */
public class LeaderboardWidget extends BaseWidget2 {

  /**
   * Table holding the category buttons; emptied and refilled on every setRecords call.
   */
  private final Table categoryGroup;
  /**
   * Group of the category buttons, configured here with g(1) and f(1).
   */
  private final ButtonGroup<TextButton> categoryTable;
  /**
   * EnumMap iterates in the enum's declaration order, so selectCategory visits the lists in the
   * same order as the buttons were added.
   */
  private final Map<LeaderboardPeriod, RecordListWidget> rowsByCategory;
  private final Stack rowsTable;

  /**
   * null after setRecords clears, so the following selectCategory cannot be skipped by the
   * equality check.
   */
  private LeaderboardPeriod selectedCategory;

  /**
   * Constructs a new instance.
   */
  public LeaderboardWidget() {
    categoryGroup = new Table();
    Cell categoryCell = categoryGroup.I2();
    categoryCell.v(2);
    categoryCell.p();
    categoryTable = new ButtonGroup<>();
    categoryTable.g(1);
    categoryTable.f(1);
    rowsByCategory = new EnumMap<>(LeaderboardPeriod.class);
    rowsTable = new Stack();
    Cell categoryGroupCell = getLayoutTable().y2(categoryGroup);
    categoryGroupCell.p();
    categoryGroupCell.v(2);
    categoryGroupCell.C();
    Cell rowsCell = getLayoutTable().y2(rowsTable);
    rowsCell.o();
    rowsCell.v(2);
    rowsCell.C();
  }

  /**
   * Selects a category (if available), showing its record list.
   *
   * @param category the category to select
   * @param animate whether to apply animations
   */
  private void selectCategory(LeaderboardPeriod category, boolean animate) {
    // Clicking the already selected button does nothing, including re-running the animations.
    if (selectedCategory == category) {
      return;
    }
    for (Map.Entry<LeaderboardPeriod, RecordListWidget> entry : rowsByCategory.entrySet()) {
      LeaderboardPeriod entryCategory = entry.getKey();
      RecordListWidget rowList = entry.getValue();
      boolean select = entryCategory == category;
      // Chosen period gets alpha 1; every other gets 0.
      float alpha = entryCategory == category ? 1.0f : 0.0f;
      // For the chosen list, q(true) comes before the c(...) step; for the others, c(...) comes
      // first and q(false) last. S0 is called on each list before the new pair is added.
      if (animate) {
        rowList.S0();
        b.a.a.v.a.a_2 showAction;
        b.a.a.v.a.a_2 hideAction;
        if (entryCategory == category) {
          showAction = b.a.a.v.a.j.a_2.q(true);
          hideAction = b.a.a.v.a.j.a_2.c(alpha, 0.25f, Interpolation.a);
        } else {
          showAction = b.a.a.v.a.j.a_2.c(alpha, 0.25f, Interpolation.a);
          hideAction = b.a.a.v.a.j.a_2.q(false);
        }
        rowList.N0(b.a.a.v.a.j.a_2.k(showAction, hideAction));
      } else {
        // Without animation, the state and alpha are set immediately. Used for the initial
        // selection, where nothing is on screen yet.
        rowList.Q1(select);
        rowList.setAlpha(alpha);
      }
    }
    selectedCategory = category;
  }

  /**
   * Recreates the leaderboard map rows.
   *
   * @param leaderboards the leaderboard rows to recreate
   */
  public void setRecords(LeaderboardList leaderboards) {
    GameManager manager = GameManager.current();
    Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);
    I18NBundle strings = manager.getAssets().r("i18n/strings", I18NBundle.class);
    // All three containers and the selection are reset before the empty check, so an empty list
    // leaves a blank widget rather than stale records.
    categoryGroup.R0();
    rowsByCategory.clear();
    rowsTable.R0();
    selectedCategory = null;
    if (leaderboards.isEmpty()) {
      // no leaderboard records yet
      return;
    }
    // Leaderboards are keyed by their category string; a period is shown only if its name()
    // matches that string exactly.
    Map<String, Leaderboard> categoryMap = CollectionUtils.toMap(
        leaderboards,
        CategoryKeyExtractor.INSTANCE,
        Functions.identity());
    LeaderboardPeriod firstCategory = null;
    TextButton firstButton = null;
    // Iterating the enum fixes button order to declaration order regardless of list order.
    // Categories matching no constant are never shown. Example: entries only for the second and
    // fourth declared periods produce two buttons, and the second period starts selected.
    for (LeaderboardPeriod declaredCategory : LeaderboardPeriod.values()) {
      Leaderboard leaderboard = categoryMap.get(declaredCategory.name());
      if (leaderboard == null) {
        // the leaderboard list has no entry for this category
        continue;
      }
      TextButton categoryButton = new TextButton(
          strings.f("com.a2.prj1990.client.common.leaderboard." + declaredCategory.name()),
          skin,
          "frame-widget");
      if (firstCategory == null) {
        // the first available category starts checked
        categoryButton.i3(true);
        firstCategory = declaredCategory;
        firstButton = categoryButton;
      }
      // The listener below casts clicked.l1() to LeaderboardPeriod; the value given to P1 here is
      // that period.
      categoryButton.P1(declaredCategory);
      categoryButton.l3(false);
      categoryButton.P0(new c_2() {
        @Override
        public void a(c_2.a_2 event, b.a.a.v.a.b_2 target) {
          TextButton clicked = (TextButton) target;
          // The category is switched only when e3() holds for the clicked button.
          if (clicked.e3()) {
            LeaderboardPeriod category = (LeaderboardPeriod) clicked.l1();
            selectCategory(category, true);
          }
        }
      });
      categoryTable.a(categoryButton);
      categoryGroup.y2(categoryButton);
      RecordListWidget recordList = new RecordListWidget(leaderboard);
      recordList.w2(true);
      rowsByCategory.put(declaredCategory, recordList);
      rowsTable.x2(recordList);
    }
    // Stays null when no category name matched any period, leaving the buttons and lists empty and
    // nothing selected.
    if (firstCategory != null) {
      firstButton.i3(true);
      // selectedCategory was reset to null above, so this call always runs, and it applies alpha 0
      // to every other list.
      selectCategory(firstCategory, false);
    }
  }
}
