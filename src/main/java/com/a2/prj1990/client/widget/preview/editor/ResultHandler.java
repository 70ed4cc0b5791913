/*
 * Receives the grid produced when the editor's apply event is enabled.
 */
package com.a2.prj1990.client.widget.preview.editor;

import com.a2.prj1990.avatar.AvatarGrid;

public interface ResultHandler {
  void accept(AvatarGrid avatarCopy);

}
