/*
 * Maps an Authentication to its Integer id via getId. It keeps no state, so one shared instance is
 * exposed and construction is private.
 */
package com.a2.prj1990.client.widget.game;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.board.Authentication;

public final class IdExtractor implements Function<Authentication, Integer> {

    public static final IdExtractor INSTANCE = new IdExtractor();

    private IdExtractor() {
    }

    @Override
    public Integer apply(Authentication auth) {
        return auth.getId();
    }
}
