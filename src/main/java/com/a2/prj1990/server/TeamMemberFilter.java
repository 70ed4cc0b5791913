/*
 * Predicate that tests membership in the set it was given. The set is kept by reference, not
 * copied, so later changes to it change what test accepts. and, or and negate build combined
 * predicates through Predicates. test casts to Team first, so a non-Team argument throws
 * ClassCastException.
 */
package com.a2.prj1990.server;

import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.function.ChainablePredicate;
import com.a2.prj1990.common.util.Predicates;

import java.util.Set;

/**
 * Accepts the teams contained in the given set.
 */
public final class TeamMemberFilter implements ChainablePredicate {
    public final Set members;

    public TeamMemberFilter(final Set members) {
        this.members = members;
    }

    @Override
    public ChainablePredicate and(final ChainablePredicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public ChainablePredicate negate() {
        return Predicates.negate(this);
    }

    @Override
    public ChainablePredicate or(final ChainablePredicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public final boolean test(final Object team) {
        return members.contains((Team) team);
    }
}
