package com.tencent.portfolio.shdynamic.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

/**
 * The hybrid pages' memory cache: overwriting a key is measured against the other keys' values,
 * not against the value being replaced.
 */
public class HybridKeyValueMemoryManagerTest {

    private static final String KEY = "page_state";

    @After
    public void tearDown() {
        HybridKeyValueMemoryManager.getInstance().remove(KEY);
    }

    @Test
    public void anOverwriteThatShrinksTheTotalIsStoredNearTheLimit() {
        HybridKeyValueMemoryManager manager = HybridKeyValueMemoryManager.getInstance();
        // six million characters of a ten-million-character cache
        assertTrue(manager.put(KEY, text(6 * 1000 * 1000, 'a'), null));

        // the same key with five million characters: one million less than before in total
        String smaller = text(5 * 1000 * 1000, 'b');
        assertTrue(manager.put(KEY, smaller, null));
        assertEquals(smaller, manager.getValue(KEY));
    }

    private static String text(int length, char c) {
        char[] chars = new char[length];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
