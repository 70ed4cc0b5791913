package com.a2.prj1990.client.widget.minimap;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.WorldRenderer;
import com.a2.prj1990.client.widget.game.WorldChangeListener;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.world.World;
import com.badlogic.gdx.scenes.scene2d.ui.f_2;

/**
 * Holds the no-signal view and the minimap in one stack and switches between them in onWorldChanged,
 * based on whether the target team's staff is destroyed.
 */
public class MinimapSwitcher extends BaseWidget2 implements WorldChangeListener {

    private final NoSignalWidget noSignalWidget = new NoSignalWidget();

    private final MinimapWidget minimapWidget;

    public MinimapSwitcher() {
        // The two children start with opposite Q1 flags; onWorldChanged keeps them opposite from then on.
        noSignalWidget.Q1(false);
        noSignalWidget.w2(true);

        minimapWidget = new MinimapWidget();
        minimapWidget.Q1(true);
        minimapWidget.w2(true);

        final f_2 stack = new f_2();
        stack.x2(noSignalWidget);
        stack.x2(minimapWidget);
        getLayoutTable().y2(stack).o();
    }

    /**
     * False when there is no world, no target spawn, or no staff for that team. Only a staff that
     * exists and is destroyed counts.
     */
    private static boolean isStaffDestroyed(WorldRenderer worldRenderer) {
        final World world = worldRenderer.getWorld();
        if (world != null) {
            final Team targetSpawn = worldRenderer.getTargetSpawn().orElse(null);
            if (targetSpawn != null) {
                final Entity targetStaff = world.getStaff(targetSpawn).orElse(null);
                if (targetStaff != null && targetStaff.isDestroyed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onWorldChanged(WorldRenderer worldRenderer) {
        final World world = worldRenderer.getWorld();
        final Entity targetEntity = worldRenderer.getTargetEntity().orElse(null);

        final boolean staffDestroyed = isStaffDestroyed(worldRenderer);

        // Minimap state is still updated while the no-signal view is active.
        noSignalWidget.Q1(staffDestroyed);
        minimapWidget.Q1(!staffDestroyed);
        minimapWidget.setState(world, targetEntity);
    }

}
