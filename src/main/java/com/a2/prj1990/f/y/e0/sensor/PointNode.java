/*
 * Extends Node with a grid coordinate held in a GridPoint created for each node; getPoint returns
 * that same mutable object, so changing its x or y alters this node.
 */
package com.a2.prj1990.f.y.e0.sensor;

import com.a2.prj1990.board.Team;
import com.a2.prj1990.board.GridPoint;

public final class PointNode extends Node {
    private final GridPoint point;

    public PointNode(int x, int y, TileType type, Integer entityId, Team team) {
        super(type, entityId, team);
        this.point = new GridPoint(x, y);
    }

    public final GridPoint getPoint() {
        return this.point;
    }
}
