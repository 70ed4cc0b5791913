/*
 * Accepts a name only when something is left after StringUtils.trim strips surrounding whitespace
 * and control characters; null, empty and all-blank input such as "   " are rejected.
 */
package com.a2.prj1990.client.widget.worldlist;

import com.a2.prj1990.client.widget.function.StringPredicate;

import org.apache.commons.lang3.StringUtils;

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
        String trimmed = StringUtils.trim(s);
        return !StringUtils.isEmpty(trimmed) && StringUtils.length(trimmed) > 0;
    }
}
