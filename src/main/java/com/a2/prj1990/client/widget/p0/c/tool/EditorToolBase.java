/*
 * Gives editor tools the editor that receives finished actions and the level to edit. The
 * constructor rejects null for both. getLevel asks the world holder on every call, so a tool
 * always works on whatever level the holder has at that moment.
 */
package com.a2.prj1990.client.widget.p0.c.tool;

import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.level.build.WorldHolder;
import com.a2.prj1990.game.level.editor.build.model.Level;

import java.util.Objects;

public abstract class EditorToolBase implements EditorTool {
    private final WorldEditor2 editor;

    private final WorldHolder world;

    protected EditorToolBase(WorldEditor2 editorController, WorldHolder worldContainer) {
        Objects.requireNonNull(editorController, "editorController cannot be null");
        this.editor = editorController;

        Objects.requireNonNull(worldContainer, "worldContainer cannot be null");
        this.world = worldContainer;
    }

    protected WorldEditor2 getEditor() {
        return editor;
    }

    protected Level getLevel() {
        return world.getLevel();
    }
}
