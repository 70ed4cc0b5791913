/*
 * Builds a join screen for the public Telegram server and sends the join request. The constructor
 * stacks the back button, the player profile panel, a separator, the team picker, a spacer, a
 * notice and the two buttons. bindListeners wires them. A profile-change event from the panel
 * pushes a ProfileEditPanel. The Telegram button opens the external link. The join button calls
 * joinGame. joinGame reads the stored profile and the picked team at click time, builds a
 * PlayerInfo and asks GameManager for an internet connection. onShow2 refreshes the profile panel
 * each time the screen is shown.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.c_2;
import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.LayoutUtils;
import com.a2.prj1990.client.widget.Orientation;
import com.a2.prj1990.client.widget.SeparatorWidget;
import com.a2.prj1990.client.widget.connect.placeholder.EmptyProfilePanel;
import com.a2.prj1990.client.widget.connect.profile.PlayerProfilePanel;
import com.a2.prj1990.client.widget.connect.profile.ProfileChangeScreen;
import com.a2.prj1990.client.widget.connect.profile.ProfileEditPanel;
import com.a2.prj1990.client.widget.function.EnabledButtonListener;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.board.PlayerProfile;
import com.a2.prj1990.board.TeamChoice;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.api.ScreenHost;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * Screen for joining a game, with a link to the public Telegram server.
 */
public class TelegramJoinScreen extends BaseDialog {

  /**
   * Read only inside joinGame, so the team picked at click time is the one sent.
   */
  private final DesiredTeamSelector teamPicker;
  /**
   * Shows the stored profile and emits the ProfileChangeScreen event handled by handleSelection.
   */
  private final PlayerProfilePanel serverOptions;

  private final TextButton telegramServerButton;
  private final TextButton joinButton;

  public TelegramJoinScreen(StackManipulator manipulator) {
    super(manipulator);
    GameManager manager = GameManager.current();
    I18NBundle strings = manager.getAssets().r("i18n/strings", I18NBundle.class);
    Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);
    serverOptions = new PlayerProfilePanel();
    DisabledAwareLabel lanJoinNotice =
        new DisabledAwareLabel(strings.f("com.a2.prj1990.client.connect.telegramPublicServerDetails"), skin);
    lanJoinNotice.j2(10);
    lanJoinNotice.q2(true);
    teamPicker = new DesiredTeamSelector();
    telegramServerButton = new TextButton(strings.f("com.a2.prj1990.client.connect.telegramPublicServer"), skin);
    joinButton = new TextButton(strings.f("com.a2.prj1990.client.connect.join"), skin);
    // Only the join button is recoloured, using the skin's "soft-green" colour.
    Color joinColor = skin.r("soft-green");
    joinButton.o3().H(joinColor);
    Cell backCell = getLayoutTable().y2(createBackButton());
    backCell.v(2);
    backCell.A(0);
    backCell.p();
    backCell.C();
    Cell serverOptionsCell = getLayoutTable().y2(serverOptions);
    serverOptionsCell.p();
    serverOptionsCell.C();
    Cell separatorCell = getLayoutTable().y2(new SeparatorWidget(Orientation.HORIZONTAL, skin));
    separatorCell.v(2);
    LayoutUtils.padVertical(separatorCell, 8f);
    separatorCell.p();
    separatorCell.C();
    Cell telegramTeamCell = getLayoutTable().y2(teamPicker);
    telegramTeamCell.v(2);
    telegramTeamCell.p();
    telegramTeamCell.C();
    // Empty cell placed between the team picker and the notice; g() is called on it.
    Cell spacerCell = getLayoutTable().x2();
    spacerCell.g();
    spacerCell.C();
    Cell infoCell = getLayoutTable().y2(lanJoinNotice);
    infoCell.v(2);
    infoCell.p();
    infoCell.C();
    Cell hostTelegramCell = getLayoutTable().y2(telegramServerButton);
    hostTelegramCell.v(2);
    hostTelegramCell.p();
    hostTelegramCell.C();
    Cell joinCell = getLayoutTable().y2(joinButton);
    joinCell.v(2);
    joinCell.x(0);
    joinCell.p();
    joinCell.C();
    bindListeners();
  }

  private void bindListeners() {
    // Every event from the profile panel goes through handleSelection.
    serverOptions.P0(event -> handleSelection(event));
    telegramServerButton.P0(new EnabledButtonListener() {
      @Override
      public void onEnabledClicked(f_2 event, Button button, float x, float y) {
        // Only the URL of ExternalLink.TELEGRAM_PUBLIC_SERVER is passed to openUrl; nothing on
        // this screen changes.
        GameManager.current().getPlatformSupport().openUrl(
            ExternalLink.TELEGRAM_PUBLIC_SERVER.getUrl());
      }
    });
    joinButton.P0(new d_2() {
      @Override
      public void n(f_2 event, float x, float y) {
        // The parent n runs before joinGame.
        super.n(event, x, y);
        joinGame();
      }

    });
  }

  /**
   * Returns true only for a ProfileChangeScreen event, after pushing an editor for the profile
   * currently in settings; any other event returns false.
   */
  private boolean handleSelection(c_2 event) {
    if (event instanceof ProfileChangeScreen) {
      GameManager manager = GameManager.current();
      ClientSettings clientSettings = manager.getSettings();
      PlayerProfile profile = clientSettings.getProfile();
      getManipulator().push(new ProfileEditPanel(getManipulator(), profile));
      return true;
    }
    return false;
  }

  /**
   * Every field is read from settings, the platform and the picker at call time. A missing
   * reconnect token and a choice with no team are both sent as null. The locale is sent as the
   * Locale's toString() form.
   */
  private void joinGame() {
    GameManager manager = GameManager.current();
    ClientSettings clientSettings = manager.getSettings();
    PlayerProfile profile = clientSettings.getProfile();
    TeamChoice desiredTeam = teamPicker.getSelectedTeam();
    ScreenHost screenHost = manager.getPlatformSupport();
    PlayerInfo playerInfo = new PlayerInfo();
    playerInfo.setUsername(profile.getUsername());
    playerInfo.setLocale(screenHost.getLocale().toString());
    playerInfo.setReconnectToken(clientSettings.findReconnectToken().orElse(null));
    playerInfo.setColor(profile.getColor());
    playerInfo.setDesiredTeam(desiredTeam.getTeam().orElse(null));
    playerInfo.setAvatar(profile.getAvatar());
    manager.createInternetConnection(playerInfo);
    // Y0 is called only after createInternetConnection returns.
    Y0(new EmptyProfilePanel());
  }

  @Override
  protected void onShow2() {
    // Calls the parent first, then refreshes the profile panel.
    super.onShow2();
    // Refreshed on every onShow2 call, not only once at construction.
    serverOptions.refresh();
  }

}
