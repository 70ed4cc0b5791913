/*
 * Keeps two tables of ScoreboardRow: rightList gets every ranked row and leftList only the
 * selected entity's row. populate rebuilds both from a World, with buildRankedEntries choosing at
 * most eight human tank entries by score. showAll is read from ClientSettings and written back
 * whenever sortToggle fires. refreshLists then passes showAll to rightList and its negation to
 * leftList, and v2 places the toggle relative to the list that showAll picks.
 */
package com.a2.prj1990.client.widget.scoreboard;

import b.a.a.v.a.i;
import com.google.common.collect.Lists;

import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.world.World;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.badlogic.gdx.scenes.scene2d.ui.g;

import org.apache.commons.lang3.tuple.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreboardWidget extends BaseWidget2 {

    private final g leftList;
    private final g rightList;
    private final ImageButton sortToggle;
    /**
     * Set from ClientSettings at construction and from sortToggle.e3() on each toggle event, then
     * written back to the settings.
     */
    private boolean showAll;

    public ScoreboardWidget() {
        GameManager gameManager = GameManager.current();
        e_2 skin = gameManager.getAssets().r("skin/ui.json", e_2.class);
        ClientSettings settings = gameManager.getSettings();

        leftList = new g();
        leftList.Q1(true);
        leftList.O1(i.disabled);
        a2(leftList);

        rightList = new g();
        rightList.Q1(false);
        rightList.O1(i.disabled);
        a2(rightList);

        sortToggle = new ImageButton(skin, "arrow-up-down-widget");
        sortToggle.M1(32.0F, 32.0F);
        sortToggle.Q1(false);
        a2(sortToggle);

        showAll = settings.isTopPlayerListShowAll();
        sortToggle.i3(showAll);

        // Runs after showAll is assigned, so the first Q1 flags match the stored setting.
        refreshLists();
        bindSortToggle();
    }

    private void bindSortToggle() {
        // Each toggle event updates showAll, stores it in ClientSettings and reapplies the list
        // flags. Rows are not rebuilt here.
        sortToggle.P0(new b.a.a.v.a.k.c_2() {

            @Override
            public void a(b.a.a.v.a.k.c_2.a_2 event, b.a.a.v.a.b_2 actor) {
                showAll = sortToggle.e3();
                GameManager gm = GameManager.current();
                ClientSettings settings = gm.getSettings();
                settings.setTopPlayerListShowAll(showAll);
                refreshLists();
            }

        });
    }

    /**
     * Only TANK entities with a non-AI player are ranked. After the ascending sort and the
     * reversal, index i gets rank i + 1, so the highest score is rank 1.
     */
    private List<Pair<Integer, Entity>> buildRankedEntries(World world, Entity selectedEntity) {
        List<Entity> entities = new ArrayList<>();
        for (Entity entity : world.getEntities()) {
            if (entity.getType() != EntityType.TANK) {
                continue;
            }
            Player player = entity.getPlayer().orElse(null);
            if (player == null || player.isAi()) {
                continue;
            }
            entities.add(entity);
        }

        // Ranks are assigned after both the sort and Lists.reverse, from the final list order.
        Collections.sort(entities, ScoreComparator.getInstance());
        entities = Lists.reverse(entities);

        // With 12 ranked tanks and the selected one at index 10, the result is ranks 1 to 7 plus
        // rank 11.
        final int topN = 8;
        List<Pair<Integer, Entity>> rankedEntries = new ArrayList<>(topN);
        final int entitySize = entities.size();
        boolean foundSelectedEntity = false;
        // Records the selected position even beyond the top eight, because the replacement below
        // needs it for the rank.
        int selectedEntityIndex = -1;

        for (int i = 0; i < entitySize; ++i) {
            Entity entity = entities.get(i);
            boolean isSelected = selectedEntity != null && selectedEntity.getEntityId() == entity.getEntityId();
            if (isSelected) {
                selectedEntityIndex = i;
            }
            if (i < topN) {
                foundSelectedEntity |= isSelected;
                rankedEntries.add(Pair.of(i + 1, entity));
            }
        }

        // A selected entity outside the top entries replaces the last one
        if (!foundSelectedEntity && selectedEntityIndex != -1) {
            // This branch runs only when the selected index is 8 or more, so rankedEntries then
            // holds exactly eight entries and the removal never hits an empty list. The added pair
            // uses the passed selectedEntity, matched by id only.
            rankedEntries.remove(rankedEntries.size() - 1);
            rankedEntries.add(
                Pair.of(selectedEntityIndex + 1, selectedEntity)
            );
        }

        return rankedEntries;
    }

    /**
     * Exactly one of the two lists receives true.
     */
    private void refreshLists() {
        rightList.Q1(showAll);
        leftList.Q1(!showAll);
        invalidate();
    }

    /**
     * Each call runs R0 on both tables and then adds freshly built rows. A null world adds none,
     * and sortToggle's flag follows whether a world was given.
     */
    public void populate(World world, Entity selectedEntity) {
        leftList.R0();
        rightList.R0();
        sortToggle.Q1(world != null);
        if (world != null) {
            final List<Pair<Integer, Entity>> list = buildRankedEntries(world, selectedEntity);
            for (Pair<Integer, Entity> entry : list) {
                boolean isSelected = false;
                if (selectedEntity != null && selectedEntity.getEntityId() == entry.getValue().getEntityId()) {
                    isSelected = true;
                }

                ScoreboardRow row = new ScoreboardRow(entry.getKey(), entry.getValue(), isSelected);

                com.badlogic.gdx.scenes.scene2d.ui.b_2 rowCell = rightList.y2(row);
                rowCell.p();
                rowCell.C();

                if (isSelected) {
                    // The selected entity gets a second, separate ScoreboardRow for leftList
                    // instead of reusing the one added to rightList.
                    row = new ScoreboardRow(entry.getKey(), entry.getValue(), isSelected);
                    rowCell = leftList.y2(row);
                    rowCell.p();
                }
            }
        }
        invalidate();
    }

    @Override
    public void v2() {
        super.v2();

        rightList.M1(320.0F, rightList.L());
        rightList.T1(m1(), 16);

        leftList.M1(320.0F, leftList.L());
        leftList.T1(m1(), 16);

        // The y value is read from whichever list showAll selects, so the toggle follows the list
        // that refreshLists flagged.
        float widgetY = showAll ? rightList.q1(2) : leftList.q1(2);
        sortToggle.S1(m1() - sortToggle.m1() - 2.0F);
        sortToggle.U1(widgetY + 2.0F);
    }

}
