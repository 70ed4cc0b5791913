package com.a2.prj1990.e.api;

import com.a2.prj1990.world.blueprint.NamedContent;

/**
 * Receives the NamedContent of a file picked through ScreenHost.pickFile.
 */
public interface ScreenListener {

  void onEvent(NamedContent namedContent);

}
