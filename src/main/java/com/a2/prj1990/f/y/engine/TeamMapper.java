package com.a2.prj1990.f.y.engine;

import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

import f.a.a.d.n.b_2;

/**
 * Stateless singleton. apply expects a b_2<Team, Integer> and throws ClassCastException for any
 * other object.
 */
public final class TeamMapper implements Function {
    public static final TeamMapper INSTANCE = new TeamMapper();

    private TeamMapper() { }

    @Override
    public Function andThen(Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(Object arg) {
        @SuppressWarnings("unchecked")
        b_2<Team, Integer> p = (b_2<Team, Integer>) arg;
        return p.c();
    }

    @Override
    public Function compose(Function before) {
        return Functions.compose(this, before);
    }
}
