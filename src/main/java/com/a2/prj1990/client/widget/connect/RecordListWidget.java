/*
 * Builds one scrollable table of leaderboard rows from a single Leaderboard, all in the
 * constructor. Each record in getRecords() order adds the same six cells: position, rank image,
 * short rank name, avatar, username and formatted score. A separator goes before every record
 * except the first. Rank lookups come from the skin and string bundle.
 */
package com.a2.prj1990.client.widget.connect;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.Orientation;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.widget.ScrollPaneWidget;
import com.a2.prj1990.client.widget.SeparatorWidget;
import com.a2.prj1990.client.widget.preview.PixelGridDrawable;
import com.a2.prj1990.format.Formats;
import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.f.leaderboard.Leaderboard;
import com.a2.prj1990.f.leaderboard.LeaderboardRecord;
import com.a2.prj1990.f.leaderboard.Rank;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

import org.apache.commons.lang3.StringUtils;

/**
 * Internal subcomponent of the leaderboard widget, used to show a single period of records.
 */
public class RecordListWidget extends BaseWidget2 {

  /**
   * An empty getRecords() leaves the scroll pane with an empty table.
   */
  public RecordListWidget(Leaderboard leaderboard) {
    GameManager manager = GameManager.current();
    Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);
    I18NBundle strings = manager.getAssets().r("i18n/strings", I18NBundle.class);
    ScrollPaneWidget scrollPane = new ScrollPaneWidget(skin, "dark-v-knob-scroll-pane");
    scrollPane.Y2(true, false);
    scrollPane.S2(false);
    Table rowTable = new Table();
    scrollPane.g3();
    scrollPane.j3();
    scrollPane.R2(rowTable);
    Cell scrollCell = getLayoutTable().y2(scrollPane);
    scrollCell.o();
    boolean first = true;
    for (LeaderboardRecord record : leaderboard.getRecords()) {
      // first is cleared only at the loop's end, so one separator sits between each pair of
      // records, none above the first.
      if (!first) {
        Cell separatorCell =
            rowTable.y2(new SeparatorWidget(Orientation.HORIZONTAL, skin));
        separatorCell.p();
        separatorCell.e(6);
        separatorCell.C();
      }
      // Records whose rank maps to no Rank constant get two empty cells instead of the image and
      // name.
      Rank rankValue = Rank.findRank(record.getRank()).orElse(null);
      Cell positionCell = rowTable.y2(new DisabledAwareLabel(String.valueOf(record.getPosition()), skin));
      positionCell.v(2);
      Cell rankImageCell;
      if (rankValue != null) {
        // Skin region name uses the lower-cased constant name, while the string key below uses the
        // constant name unchanged.
        n rankRegion = skin.L("rank_" + rankValue.name().toLowerCase());
        RegionImage rankImage = new RegionImage();
        rankImage.h2(rankRegion);
        rankImageCell = rowTable.y2(rankImage);
      } else {
        // empty cell so the rest of the row stays aligned
        rankImageCell = rowTable.x2();
      }
      rankImageCell.v(2);
      Cell rankCell;
      if (rankValue != null) {
        String rankName = strings.f("com.a2.prj1990.client.common.rank.short." + rankValue.name());
        rankCell = rowTable.y2(new DisabledAwareLabel(rankName, skin));
      } else {
        // empty cell so the rest of the row stays aligned
        rankCell = rowTable.x2();
      }
      rankCell.v(2);
      rankCell.B();
      Image avatarImage = new RegionImage();
      Cell avatarCell = rowTable.y2(avatarImage);
      avatarCell.v(2);
      avatarCell.y(6);
      avatarCell.G(16);
      // Decoded only when StringUtils.isEmpty does not hold for the text. Otherwise the image stays
      // empty, but its cell still keeps the row aligned.
      String encodedText = record.getAvatar().orElse(null);
      if (!StringUtils.isEmpty(encodedText)) {
        AvatarGrid avatarGrid = AvatarGrid.fromBase64(encodedText);
        avatarImage.f2(new PixelGridDrawable(avatarGrid));
      }
      Cell usernameCell = rowTable.y2(new DisabledAwareLabel(record.getUsername(), skin));
      usernameCell.v(2);
      usernameCell.i();
      usernameCell.t();
      // Score text comes from Formats.formatSpacedNumber, not String.valueOf like the position.
      Cell scoreCell = rowTable.y2(new DisabledAwareLabel(Formats.formatSpacedNumber(record.getScore()), skin));
      scoreCell.v(2);
      scoreCell.C();
      first = false;
    }
  }
}
