package com.a2.prj1990.format.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.NoSuchElementException;

public class OptionalValueTest {

    @Test
    public void absentValueSkipsMappingAndFallsBack() {
        OptionalValue<String> empty = OptionalValue.ofNullable(null);
        assertFalse(empty.isPresent());
        assertFalse(empty.map(s -> {
            throw new AssertionError("mapper called");
        }).isPresent());
        assertEquals("other", empty.orElse("other"));
        assertEquals("supplied", empty.orElseGet(() -> "supplied"));
        try {
            empty.get();
            fail();
        } catch (NoSuchElementException expected) {
            // an absent value has nothing to get
        }
    }

    @Test
    public void presentValueIsMappedFilteredAndKept() {
        OptionalValue<String> value = OptionalValue.of("abc");
        assertEquals(Integer.valueOf(3), value.map(String::length).get());
        assertFalse(value.map(s -> null).isPresent());
        assertEquals("ABC", value.flatMap(s -> OptionalValue.of(s.toUpperCase())).get());
        assertSame(value, value.filter(s -> s.startsWith("a")));
        assertFalse(value.filter(s -> s.isEmpty()).isPresent());
        assertEquals("abc", value.orElseGet(() -> {
            throw new AssertionError("supplier called");
        }));
        StringBuilder seen = new StringBuilder();
        value.ifPresent(seen::append);
        assertTrue(seen.toString().equals("abc"));
    }

    @Test(expected = NullPointerException.class)
    public void ofRejectsNull() {
        OptionalValue.of(null);
    }
}
