package com.google.android.gms.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import org.junit.Test;

public class pTest {
    private static final long SEED = 7;

    /** The words of a new f holding {@code words}, after one call. */
    private static int[] round(int[] words) {
        f cipherState = Words.set(new f(), words);
        h transform = new p(cipherState);
        transform.apply(new byte[16], new byte[16]);
        return Words.of(cipherState);
    }

    @Test
    public void callLeavesTheClosingValues() {
        f cipherState = Words.set(new f(), Words.random(SEED));
        h transform = new p(cipherState);
        transform.apply(new byte[16], new byte[16]);
        assertEquals(0, cipherState.ﾞʼ & cipherState.ˉᴵ);
        assertEquals(0, cipherState.m & ~cipherState.ˉᴵ);
    }

    @Test
    public void eachBitPositionIsComputedOnItsOwn() {
        Words.assertBitsApart(Words.random(SEED), pTest::round);
    }

    @Test
    public void instancesBuiltOnOneStateSeeEachOthersChanges() {
        f shared = Words.set(new f(), Words.random(SEED));
        f copy = Words.set(new f(), Words.random(SEED));
        h first = new p(shared);
        h second = new p(shared);
        first.apply(new byte[16], new byte[16]);
        int[] afterFirst = Words.of(shared);
        second.apply(new byte[16], new byte[16]);
        h one = new p(copy);
        one.apply(new byte[16], new byte[16]);
        one.apply(new byte[16], new byte[16]);
        assertArrayEquals(Words.of(copy), Words.of(shared));
        assertFalse(Arrays.equals(afterFirst, Words.of(shared)));
    }

    @Test
    public void nullArraysAreNotReadButANullStateThrowsOnCall() {
        f cipherState = Words.set(new f(), Words.random(SEED));
        new p(cipherState).apply(null, null);
        assertArrayEquals(round(Words.random(SEED)), Words.of(cipherState));
        h stateless = new p(null);
        assertThrows(NullPointerException.class, () -> stateless.apply(new byte[16], new byte[16]));
    }
}
