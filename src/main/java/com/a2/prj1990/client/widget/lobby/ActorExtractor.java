package com.a2.prj1990.client.widget.lobby;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A {@link Function function} that applies {@link TeamPlayerList#playerOf} to an {@link Actor actor}
 */
public final class ActorExtractor implements Function {
    /**
     * The singleton instance of the actor extractor function
     */
    public static final ActorExtractor INSTANCE = new ActorExtractor();

    /**
     * Private so INSTANCE stays the only instance.
     */
    private ActorExtractor() {
        // Empty
    }

    @Override
    public Function andThen(final Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(final Object actor) {
        // Throws ClassCastException for anything that is not an Actor.
        return TeamPlayerList.playerOf((Actor) actor);
    }

    @Override
    public Function compose(final Function before) {
        return Functions.compose(this, before);
    }
}
