/*
 * Groups block types into plain blocks, entities and service markers.
 */
package com.a2.prj1990.game.level.editor.build.model;

public enum BlockCategory {

    BLOCK, ENTITY, SERVICE

}
