/*
 * Lists every world from the repository as an entry button inside a button group, newest timestamp
 * first. Entries are indexed by world id so later repository events can add or remove a single
 * entry without rebuilding the list. Selection reaches the rest of the screen as WorldSupplier
 * events: one when an entry changes, one after a removal, and one on the first act call so the
 * initial state is announced before any click.
 */
package com.a2.prj1990.client.widget.worldlist;

import com.a2.prj1990.client.widget.worldview.provider.WorldSupplier;
import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.events.core.Event;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;
import com.a2.prj1990.world.blueprint.event.WorldBlueprintDeletedEvent;
import com.a2.prj1990.world.blueprint.event.WorldBlueprintSavedEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.i;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A table containing a list of worlds.
 *
 */
public class WorldEntryList extends BaseWidget2
{
    private final Skin skin;
    /**
     * Button group holding every entry, kept in step with listTable and entriesByWorldId on each
     * add and remove.
     */
    private final ButtonGroup<WorldEntryButton> entries;
    private final i listTable;
    /**
     * Maps world id to its button; it is the only guard against adding a saved world twice, and
     * removals look buttons up here.
     */
    private final Map<String, WorldEntryButton> entriesByWorldId;
    /**
     * False until the first act call, which then announces the starting selection exactly once.
     */
    private boolean initialized;

    /**
     * Create a new instance.
     *
     * @param controller The blueprint controller
     */
    public WorldEntryList(WorldBlueprintRepositoryApi controller)
    {
        this.skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);
        this.entries = new ButtonGroup<>();
        this.listTable = new i();
        this.listTable.D2(2f);
        this.listTable.J2(4f);
        this.listTable.A2();
        this.entriesByWorldId = new HashMap<>();

        // Sorted in place with the comparison negated, so larger timestamps come first: worlds
        // stamped 300, 100 and 200 end up in the order 300, 200, 100.
        List<Level> leveList = controller.getWorlds();
        Collections.sort(
                leveList,
                (w1, w2) -> -Long.compare(w1.getTimestamp(), w2.getTimestamp()));

        leveList.forEach(prj ->
        {
            WorldEntryButton entry = createEntry(prj);
            entries.a(entry);
            listTable.a2(entry);

            entriesByWorldId.put(prj.getId(), entry);
        });

        Cell listCell = getLayoutTable().y2(listTable);
        listCell.v(2f);
        listCell.p();
        listCell.C();

        entries.f(1);
        entries.g(1);

        // Left false so the first act call publishes the starting selection.
        initialized = false;

        WorldEntryList self = this;
        // Registered last, after the entries and layout exist, since onWorldEvent edits them.
        controller.addListener(self::onWorldEvent);
    }

    //
    // Private methods
    //

    private WorldEntryButton createEntry(Level world)
    {
        WorldEntryButton entry = new WorldEntryButton(skin, world);
        // Whenever this entry's state changes, a WorldSupplier carrying its world is passed to Y0;
        // WorldListPanel listens for WorldSupplier events and forwards the world to the controls.
        entry.P0(new b.a.a.v.a.k.c_2()
        {
            @Override
            public void a(b.a.a.v.a.k.c_2.a_2 event, b.a.a.v.a.b_2 actor)
            {
                WorldEntryList.this.Y0(new WorldSupplier(world));
            }
        });
        return entry;
    }

    /**
     * Events other than a save or a delete are ignored.
     */
    private void onWorldEvent(WorldBlueprintRepositoryApi controller, Event projectEvent)
    {
        if (projectEvent instanceof WorldBlueprintSavedEvent)
        {
            addWorld(((WorldBlueprintSavedEvent) projectEvent).getWorld());
        }
        else if (projectEvent instanceof WorldBlueprintDeletedEvent)
        {
            removeWorld(((WorldBlueprintDeletedEvent) projectEvent).getBlueprintId());
        }
    }

    private void addWorld(Level world)
    {
        // A save for an id already listed is ignored, so re-saving an existing world neither
        // refreshes its entry nor moves it in the order.
        if (!entriesByWorldId.containsKey(world.getId()))
        {
            WorldEntryButton entry = createEntry(world);
            entries.a(entry);
            listTable.a2(entry);

            entriesByWorldId.put(world.getId(), entry);

            // Sort by timestamp, newest first
            listTable.l2().sort((n1, n2) ->
            {
                WorldEntryButton b1 = (WorldEntryButton) n1;
                WorldEntryButton b2 = (WorldEntryButton) n2;
                return -Long.compare(b1.getWorld().getTimestamp(), b2.getWorld().getTimestamp());
            });

            // Invalidated so the table lays out again in the new order.
            listTable.invalidate();
        }
    }

    private void removeWorld(String worldId)
    {
        // An unknown id returns null and leaves the list untouched.
        WorldEntryButton button = entriesByWorldId.remove(worldId);
        if (button != null)
        {
            entries.e(button);
            listTable.n2(button);

            WorldEntryButton checked = entries.d();
            // After a removal the selection is announced again, carrying null when no checked
            // button is left, so the controls receive a fresh selection instead of keeping the
            // deleted world.
            Y0(new WorldSupplier(checked != null ? checked.getWorld() : null));
        }
    }

    @Override
    public void M0(float delta)
    {
        super.M0(delta);

        // Runs only on the first act; a WorldSupplier is sent even when nothing is checked,
        // carrying null, so the controls start from a known state.
        if (!initialized)
        {
            initialized = true;

            WorldEntryButton button = entries.d();
            if (button != null)
            {
                Y0(new WorldSupplier(button.getWorld()));
            }
            else
            {
                Y0(new WorldSupplier(null));
            }
        }
    }
}
