/*
 * Declares an editor over a Level. It applies a BlockCollection, exposes the level and its
 * LevelView, selects and highlights a Side, and shows a message. It also reports whether it is
 * running, supports reset and stop, and gives access to a Palette and Toolbox. Listeners register
 * through Subscribable, and addListener simply forwards to subscribe.
 */
package com.a2.prj1990.level.build;

import com.a2.prj1990.game.level.editor.build.model.BlockCollection;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.LevelView;
import com.a2.prj1990.events.core.EventSubscriber;
import com.a2.prj1990.events.core.Subscribable;

public interface WorldEditor2 extends Subscribable<WorldEditor2> {

	default void addListener(EventSubscriber<WorldEditor2> subscriber) {
		subscribe(subscriber);
	}

	void perform(BlockCollection operation);

	Level getWorld();

	LevelView getBlueprint();

	void setSide(Side side);

	void setMessage(String msg);

	boolean isRunning();

	Palette getPalette();

	void reset();

	void stop();

	void highlightSide(Side side);

	Toolbox getToolbox();

}
