/*
 * Describes one map cell by its TileType plus an optional entity id and team, either of which may
 * be null. The getters for id and team throw rather than return null, so callers must only ask for
 * them on nodes built with those values. withPoint turns a node into a PointNode at grid
 * coordinates, keeping the id and team and optionally swapping the type.
 */
package com.a2.prj1990.f.y.e0.sensor;

import com.a2.prj1990.board.Team;

public class Node {
    private final TileType type;
    private final Integer _entityId;
    private final Team _team;

    public Node(TileType type) {
        this(type, null, null);
    }

    public Node(TileType type, Integer entityId) {
        this(type, entityId, null);
    }

    public Node(TileType type, Integer entityId, Team team) {
        this.type = type;
        this._entityId = entityId;
        this._team = team;
    }

    public final Node copy() {
        return new Node(this.type, this._entityId, this._team);
    }

    /**
     * Throws IllegalStateException for nodes made with the one-argument constructor or with an
     * explicit null id.
     */
    public final int getEntityId() {
        if (this._entityId == null) {
            throw new IllegalStateException("entityId is not defined for this node " + this.type);
        }

        return this._entityId;
    }

    public final Team getTeam() {
        if (this._team == null) {
            throw new IllegalStateException("team is not defined for this node: " + this.type);
        }

        return this._team;
    }


    public final TileType getType() {
        return this.type;
    }

    public final PointNode withPoint(int x, int y) {
        return new PointNode(x, y, this.type, this._entityId, this._team);
    }

    public final PointNode withPoint(int x, int y, TileType type) {
        return new PointNode(x, y, type, this._entityId, this._team);
    }
}
