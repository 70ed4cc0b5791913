package com.a2.prj1990.level.editor.world.build.actions;

/**
 * Base class of the editor actions.
 */
public abstract class AbstractAction implements Action {
}
