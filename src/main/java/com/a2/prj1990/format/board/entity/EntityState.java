/*
 * Compact snapshot of an entity's identity: id, type, sub-type, owning player's id and floating
 * flag, filled from an Entity via of or setEntity, or field by field through the setters. Entity
 * keeps these for the entities it destroyed.
 */
package com.a2.prj1990.format.board.entity;

import java.util.Objects;

public class EntityState {

    private int entityId;
    private EntityType type;
    private int subType;
    private int playerId;
    private boolean floating;

    public static EntityState of(Entity entity) {
        var entityState = new EntityState();
        entityState.setEntity(entity);
        return entityState;
    }

    public int getEntityId() {
        return entityId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getSubType() {
        return subType;
    }

    public EntityType getType() {
        return type;
    }

    public boolean isFloating() {
        return floating;
    }

    public void setEntity(Entity entity) {
        Objects.requireNonNull(entity, "entity cannot be null");
        entityId = entity.getEntityId();
        type = entity.getType();
        subType = entity.getSubType();
        // An entity without a player gets -1, the same value as Entity.NOT_ID; otherwise
        // IdExtractor yields the player's id and the cast unboxes it.
        playerId = (Integer) entity.getPlayer().map(IdExtractor.INSTANCE)
                .orElse(-1);
        floating = entity.isFloating();
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setType(EntityType type) {
        this.type = type;
    }
}
