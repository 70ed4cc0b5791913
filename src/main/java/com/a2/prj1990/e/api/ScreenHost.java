package com.a2.prj1990.e.api;

import com.a2.prj1990.game.level.editor.build.model.LevelFile;

import org.apache.commons.configuration2.Configuration;

import java.util.Locale;

/**
 * Contract for the host a screen uses for settings, locale, picking and sharing files, and links.
 */
public interface ScreenHost {

  Configuration getSettings();

  Locale getLocale();

  void pickFile(ScreenListener screenListener);

  void openUrl(String url);

  boolean isMobile();

  void shareFile(LevelFile levelFile);

  // The host is an Android device: a touch screen, not a desktop.
  default boolean isDesktop() { return !isMobile(); }

  default boolean isTouchDevice() { return isMobile(); }

  default boolean isWorldWrapping() { return isMobile(); }

  default boolean d() { return isMobile(); }

}
