package com.a2.prj1990.format.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a2.prj1990.common.util.EntityAction;
import com.a2.prj1990.util.functional.Combiner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The composition helpers behind the default methods of the function types.
 */
public class FunctionsTest {

    @Test
    public void functionsComposeInOrder() {
        Function<Integer, Integer> plusOne = x -> x + 1;
        Function<Integer, Integer> twice = x -> x * 2;
        assertEquals(Integer.valueOf(8), plusOne.andThen(twice).apply(3));
        assertEquals(Integer.valueOf(7), plusOne.compose(twice).apply(3));
        assertEquals("x", Functions.<String>identity().apply("x"));
        Combiner<Integer, Integer, Integer> add = Integer::sum;
        assertEquals(Integer.valueOf(10), add.andThen(twice).apply(2, 3));
    }

    @Test
    public void consumersAndActionsRunInOrder() {
        List<String> seen = new ArrayList<>();
        ChainableConsumer<String> first = s -> seen.add("1" + s);
        first.andThen(s -> seen.add("2" + s)).accept("a");
        Consumers.chain(first, s -> seen.add("3" + s)).accept("b");
        EntityAction<String, Integer> action = (s, i) -> seen.add(s + i);
        action.andThen((s, i) -> seen.add(i + s)).accept("c", 4);
        assertEquals(List.of("1a", "2a", "1b", "3b", "c4", "4c"), seen);
    }

    @Test
    public void predicatesCombineAndShortCircuit() {
        ChainablePredicate<Integer> positive = x -> x > 0;
        ChainablePredicate<Integer> fails = x -> {
            throw new AssertionError("not short-circuited");
        };
        assertFalse(positive.and(fails).test(-1));
        assertTrue(positive.or(fails).test(1));
        assertTrue(positive.negate().test(0));
        assertTrue(positive.and(x -> x < 10).test(5));
        assertFalse(positive.or(x -> x == 0).test(-3));
    }
}
