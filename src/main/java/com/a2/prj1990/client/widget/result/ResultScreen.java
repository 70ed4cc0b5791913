package com.a2.prj1990.client.widget.result;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.lobby.ChatLog;
import com.a2.prj1990.client.widget.prompt.NameEntryDialog;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.screenstate.ResultScreenConfiguration;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

import java.util.Objects;

public class ResultScreen extends BaseWidget2 implements EventHandler {
	
	private final TeamResultsPanel summary;
	private final NameEntryDialog chatInput;
	private final ChatLog chatLog;
	
	/**
	 * The configuration must be non-null. When chat is disabled, the chat input is built but never
	 * placed in the layout.
	 */
	public ResultScreen(ResultScreenConfiguration configuration) {
		Objects.requireNonNull(configuration, "resultScreenConfiguration cannot be null");
		
		summary = new TeamResultsPanel(configuration);
		chatInput = new NameEntryDialog(true);
		chatLog = new ChatLog();
		
		// Ordering of the sections depends on the platform
		if (GameManager.current().getPlatformSupport().isMobile()) {
			if (!configuration.isChatDisabled()) {
				addChatInput();
			}
			addChatLog();
			addSpacer();
			addSummary();
		} else {
			addSummary();
			addSpacer();
			addChatLog();
			if (!configuration.isChatDisabled()) {
				addChatInput();
			}
		}
	}
	
	private void addChatLog() {
		// Add the chat log
		Cell cell = getLayoutTable().y2(chatLog);
		cell.v(2.0f);
		cell.h(1, 1).k();
		cell.C();
	}
	
	private void addChatInput() {
		// Add the chat input
		Cell cell = getLayoutTable().y2(chatInput);
		cell.v(2.0f);
		cell.p();
		cell.C();
	}
	
	private void addSpacer() {
		// Empty row between the sections
		Cell cell = getLayoutTable().x2();
		
		// 64 * 0.25 gives a 16 unit gap.
		cell.r(64 * 0.25f);
		cell.p();
		cell.C();
	}
	
	private void addSummary() {
		// Add summary
		Cell cell = getLayoutTable().y2(summary);
		cell.v(2.0f);
		cell.h(1, 3).k();
		cell.C();
	}
	
	public void setVictory(boolean mark) {
		summary.setHideAiPlayers(mark);
	}
	
	public void refreshSummary() {
		summary.scrollToPlayer();
	}
	
	@Override
	public void handle(EventContext context) {
		// delegate to all underneath handlers
		summary.handle(context);
		chatLog.handle(context);
	}
	
}
