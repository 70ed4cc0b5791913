package com.a2.prj1990.client.widget.worldlist;

import com.a2.prj1990.client.widget.function.StringPredicate;

/*
 * Checks that the name is non-empty.
 *
 */
public class NameValidator implements StringPredicate
{
    //
    // StringPredicate interface
    //

    @Override
    public boolean test(String s)
    {
        // Both checks below run on the result of this call, not on the raw input.
        String trimmed = f.a.a.d.g.F(s);
        return !f.a.a.d.g.g(trimmed) && f.a.a.d.g.o(trimmed) > 0;
    }
}
