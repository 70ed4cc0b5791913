package com.a2.prj1990.client.widget.worldlist;

import com.a2.prj1990.client.widget.function.StringPredicate;

/*
 * Checks that the width is a whole number from 26 to 64.
 *
 */
public class WidthValidator implements StringPredicate
{
    //
    // StringPredicate interface
    //

    @Override
    public boolean test(String s)
    {
        try
        {
            // Text that is null, blank, decimal or out of int range makes parseInt throw, so it
            // ends up as false.
            int i = Integer.parseInt(s);
            // Both bounds are inclusive: 26 and 64 pass, 25 and 65 fail.
            return i >= 26 && i <= 64;
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
    }
}
