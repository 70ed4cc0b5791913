/*
 * Shows one chat message as a row of cells in the layout table of a BaseWidget2. The row holds an
 * optional team logo, an optional avatar drawn through PixelGridDrawable, the sender name followed
 * by a colon, and then the text. The constructor sets the optional translucent background and then
 * calls setMessage, which reads the skin and atlas from GameManager.current(), so a GameManager
 * must exist. finished is only stored here, and canReplace asks the message's player properties
 * whether the message is replaceable.
 */
package com.a2.prj1990.client.widget.game;

import b.a.a.v.a.b_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.widget.TeamColors;
import com.a2.prj1990.client.widget.preview.PixelGridDrawable;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.board.ChatMessage;
import com.a2.prj1990.board.PlayerProperties;
import com.a2.prj1990.board.Team;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.badlogic.gdx.utils.j0;

import java.util.Objects;

public class ChatMessageWidget extends BaseWidget2 {
	private ChatMessage message;
	private boolean     finished;
	
	/**
	 * Creates a new ChatMessageWidget instance.
	 * Requires the GameManager instance.
	 */
	public ChatMessageWidget(ChatMessage message, boolean showBackground) {
		e_2 skin = GameManager.current().getAssets().o("skin/ui.json");
		
		// The background is set only here and setMessage never touches it, so it stays when the
		// message is swapped.
		if (showBackground) {
			getBackground().f2(skin.u("white"));
			getBackground().j0(0, 0, 0, 0.5f);
		}
		
		setMessage(message);
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	public boolean canReplace() {
		return message.getExtendedMessage().isReplaceable();
	}
	
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	
	/**
	 * Sets the chat message.
	 */
	public void setMessage(ChatMessage message) {
		// A null message is rejected before any field or cell changes.
		Objects.requireNonNull(message, "message cannot be null");
		this.message = message;
		
		GameManager manager = GameManager.current();
		e_2       skin      = manager.getAssets().o("skin/ui.json");
		m  atlas     = manager.getAssets().r("atlas/project1990.atlas", m.class);
		
		getLayoutTable().R0();
		
		b_2 username = new DisabledAwareLabel(message.getUsername() + ": ", skin, "default-bold");
		DisabledAwareLabel text     = new DisabledAwareLabel(message.getText(), skin);
		text.q2(false);
		// The text is aligned left (8).
		text.j2(8);
		
		PlayerProperties player = message.getExtendedMessage();
		Team             team   = player.getTeam().orElse(null);
		
		// The logo and the team-coloured name are added only for teams in ACTIVE_TEAMS; other
		// senders keep the label's default colour, and the atlas region name is "logo_" + team
		// name + "_".
		if (team != null && Team.ACTIVE_TEAMS.contains(team)) {
			RegionImage logo = new RegionImage();
			logo.setRegion(atlas.d("logo_" + team.name() + "_"));
			logo.g2(j0.b);
			com.badlogic.gdx.scenes.scene2d.ui.b_2 cell = getLayoutTable().y2(logo);
			cell.v(2);
			cell.G(16);
			
			username.H(TeamColors.teamColor(skin, team));
		}
		
		AvatarGrid avatar = player.getAvatar().orElse(null);
		
		// With no avatar, no avatar cell is added and the name moves left.
		if (avatar != null) {
			d_2 image = new RegionImage();
			image.f2(new PixelGridDrawable(avatar));
			com.badlogic.gdx.scenes.scene2d.ui.b_2 cell = getLayoutTable().y2(image);
			cell.v(2);
			cell.G(16);
		}
		
		com.badlogic.gdx.scenes.scene2d.ui.b_2 quickUsername = getLayoutTable().y2(username);
		quickUsername.v(2);

		// The text cell is the last one added to the row.
		com.badlogic.gdx.scenes.scene2d.ui.b_2 quickText = getLayoutTable().y2(text);
		quickText.v(2);
		quickText.p();
	}
	
	@Override
	public void X() {
		super.X();
		
		getLayoutTable().X();
	}
}
