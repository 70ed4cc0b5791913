/*
 * Holds its own working Level and changes it only through Action objects, keeping up to 32 applied
 * actions on an undo stack and undone ones on a redo stack. perform, setSide, setMessage and
 * highlightSide wrap their argument in a flood fill, shrink, rename or expand action and run it
 * through applyAction; stop undoes the newest action and reset re-applies the newest undone one.
 * After each step subscribers get the action's own events, then a BlockTypeSetting with the new
 * stack sizes, then an ExtendabilitySetting only if the Palette changed.
 */
package com.a2.prj1990.level.build;

import com.a2.prj1990.level.editor.world.build.actions.Action;
import com.a2.prj1990.level.editor.world.build.actions.ActionResult;
import com.a2.prj1990.level.editor.world.build.actions.ExpandAction;
import com.a2.prj1990.level.editor.world.build.actions.FloodFillAction;
import com.a2.prj1990.level.editor.world.build.actions.RenameAction;
import com.a2.prj1990.level.editor.world.build.actions.ShrinkAction;
import com.a2.prj1990.game.level.editor.build.model.BlockCollection;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.LevelView;
import com.a2.prj1990.game.level.editor.build.model.ReadOnlyLevel;
import com.a2.prj1990.game.level.editor.build.events.BlockTypeSetting;
import com.a2.prj1990.game.level.editor.build.events.ExtendabilitySetting;
import com.a2.prj1990.events.core.EventBus;
import com.a2.prj1990.events.core.EventPublisher;
import com.a2.prj1990.events.core.EventSubscriber;

import org.apache.commons.lang3.Validate;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Represents a type able to provide a history and let its users undo or redo
 * recently performed actions inside a preview of a WorldBlueprint. Please note
 * that this WorldEditor won't modify the contents of any of the provided
 * blueprints in its constructor.
 * @see com.a2.prj1990.game.level.editor.build.model.Level
 */
public class WorldEditor implements WorldEditor2 {
    /**
     * Once a 33rd action is pushed, the oldest one is dropped and can no longer be undone.
     */
    private static final int MAX_UNDOS = 32;
    /**
     * Kept only for isRunning to compare the current world against.
     */
    private final Level initialBlueprint;
    private Level world;
    private final Deque<Action> undoStack;
    private final Deque<Action> redoStack;
    private final EventPublisher<WorldEditor2> history;

    public WorldEditor(LevelView initialWorldBlueprint, LevelView world) {
        Objects.requireNonNull(initialWorldBlueprint, "initialWorldBlueprint cannot be null");
        Objects.requireNonNull(world, "world cannot be null");
        // The editor keeps what copy() returns, not the arguments themselves.
        this.initialBlueprint = initialWorldBlueprint.copy();
        this.world = world.copy();
        this.undoStack = new ArrayDeque<>();
        this.redoStack = new ArrayDeque<>();
        this.history = new EventBus<>();
    }

    private void applyAction(Action action) {
        // Taken before the action so it can be compared with the palette afterwards.
        Palette oldPalette = Palette.of(world);
        ActionResult actionResult = action.apply(this, world);

        world = actionResult.getBlueprint();
        Palette newPalette = Palette.of(world);

        // A new action ends the redo history, so anything undone before it can no longer be
        // redone.
        redoStack.clear();
        undoStack.addFirst(action);
        // Newest actions sit at the front, so removeLast drops the oldest.
        if (undoStack.size() > MAX_UNDOS)
            undoStack.removeLast();

        history.publishAll(this, actionResult.getEvents());
        // Published after the stacks change, so the toolbox reports the updated counts.
        history.publish(this, new BlockTypeSetting(getToolbox()));
        if (!Objects.equals(oldPalette, newPalette)) {
            history.publish(this, new ExtendabilitySetting(newPalette));
        }
    }

    @Override
    public void subscribe(EventSubscriber<WorldEditor2> subscriber) {
        history.subscribe(subscriber);
    }

    @Override
    public void perform(BlockCollection blocks) {
        Objects.requireNonNull(blocks, "blocks cannot be null");
        applyAction(new FloodFillAction(blocks));
    }

    @Override
    public Level getWorld() {
        return world.copy();
    }

    @Override
    public LevelView getBlueprint() {
        // Wraps the current Level object directly, whereas getWorld hands out a copy.
        return new ReadOnlyLevel(world);
    }

    @Override
    public void setSide(Side side) {
        Objects.requireNonNull(side, "side cannot be null");
        applyAction(new ShrinkAction(side));
    }

    @Override
    public void setMessage(String name) {
        Validate.notEmpty(name, "name cannot be empty");
        applyAction(new RenameAction(name));
    }

    @Override
    public boolean isRunning() {
        // True whenever the current world is not equal to the starting copy.
        return !initialBlueprint.equals(world);
    }

    @Override
    public Palette getPalette() {
        return Palette.of(world);
    }

    @Override
    public void reset() {
        // Only actions undone since the last new action can be re-applied.
        if (redoStack.isEmpty())
            throw new NoSuchElementException("No action to redo");
        Action action = redoStack.removeFirst();
        Palette oldPalette = Palette.of(world);
        ActionResult actionResult = action.apply(this, world);

        world = actionResult.getBlueprint();
        Palette newPalette = Palette.of(world);

        undoStack.addFirst(action);
        history.publishAll(this, actionResult.getEvents());
        history.publish(this, new BlockTypeSetting(getToolbox()));
        if (!Objects.equals(oldPalette, newPalette)) {
            history.publish(this, new ExtendabilitySetting(newPalette));
        }
    }

    @Override
    public void stop() {
        // The undone action moves to the front of the redo stack, where reset finds it next.
        if (undoStack.isEmpty())
            throw new NoSuchElementException("No action to undo");
        Action action = undoStack.removeFirst();
        Palette oldPalette = Palette.of(world);
        ActionResult actionResult = action.undo(this, world);

        world = actionResult.getBlueprint();
        Palette newPalette = Palette.of(world);

        redoStack.addFirst(action);

        history.publishAll(this, actionResult.getEvents());
        history.publish(this, new BlockTypeSetting(getToolbox()));
        if (!Objects.equals(oldPalette, newPalette)) {
            history.publish(this, new ExtendabilitySetting(newPalette));
        }
    }

    @Override
    public void highlightSide(Side side) {
        Objects.requireNonNull(side, "side cannot be null");
        applyAction(new ExpandAction(side));
    }

    @Override
    public Toolbox getToolbox() {
        // Undo count first, redo count second: four actions followed by one undo give (3, 1).
        return new Toolbox(undoStack.size(), redoStack.size());
    }
}
