package com.a2.prj1990.e.api;

import com.a2.prj1990.game.level.editor.build.model.LevelFile;

import java.util.Locale;

/**
 * Contract for the host a screen uses for settings, locale, listeners, title and the level shown.
 */
public interface ScreenHost {

  f.a.a.b.b_2 getSettings();

  Locale getLocale();

  void addListener(ScreenListener screenListener);

  void setTitle(String title);

  boolean isLoaded();

  void setView(LevelFile levelFile);

}
