package com.a2.prj1990.e.api;

import com.a2.prj1990.world.blueprint.NamedContent;

/**
 * Receives NamedContent from any ScreenHost it was added to.
 */
public interface ScreenListener {

  void onEvent(NamedContent namedContent);

}
