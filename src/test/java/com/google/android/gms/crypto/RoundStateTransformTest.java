/*
 * Tests RoundStateTransform on fresh states filled from one fixed seed: field relations after a
 * call, bit independence, state shared between instances, and null handling.
 */
package com.google.android.gms.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import org.junit.Test;

public class RoundStateTransformTest {
    private static final long SEED = 7;

    /** The words of a new RoundState holding {@code words}, after one call. */
    private static int[] round(int[] words) {
        // Words.set asserts that the field count equals the array length, so this only works for a
        // state that declares as many fields as Words.random yields.
        RoundState cipherState = Words.set(new RoundState(), words);
        RoundTransform transform = new RoundStateTransform(cipherState);
        transform.apply(new byte[16], new byte[16]);
        return Words.of(cipherState);
    }

    @Test
    public void callLeavesTheClosingValues() {
        RoundState cipherState = Words.set(new RoundState(), Words.random(SEED));
        RoundTransform transform = new RoundStateTransform(cipherState);
        transform.apply(new byte[16], new byte[16]);
        // For this seed, after the call the first field must share no set bits with the second,
        // and the third must have no bits outside the second.
        assertEquals(0, cipherState.ﾞʼ & cipherState.ˉᴵ);
        assertEquals(0, cipherState.m & ~cipherState.ˉᴵ);
    }

    @Test
    public void eachBitPositionIsComputedOnItsOwn() {
        // Each of the 32 runs feeds only all-ones or all-zero words, so this passes only when
        // every output bit depends on the same input bit position alone; a carry or shift between
        // positions would normally fail it.
        Words.assertBitsApart(Words.random(SEED), RoundStateTransformTest::round);
    }

    @Test
    public void instancesBuiltOnOneStateSeeEachOthersChanges() {
        RoundState shared = Words.set(new RoundState(), Words.random(SEED));
        RoundState copy = Words.set(new RoundState(), Words.random(SEED));
        RoundTransform first = new RoundStateTransform(shared);
        RoundTransform second = new RoundStateTransform(shared);
        first.apply(new byte[16], new byte[16]);
        int[] afterFirst = Words.of(shared);
        second.apply(new byte[16], new byte[16]);
        RoundTransform one = new RoundStateTransform(copy);
        one.apply(new byte[16], new byte[16]);
        one.apply(new byte[16], new byte[16]);
        // Two instances called once each on one state must match one instance called twice on an
        // equal copy, which shows that each instance acts on the state it references at call time.
        assertArrayEquals(Words.of(copy), Words.of(shared));
        assertFalse(Arrays.equals(afterFirst, Words.of(shared)));
    }

    @Test
    public void nullArraysAreNotReadButANullStateThrowsOnCall() {
        RoundState cipherState = Words.set(new RoundState(), Words.random(SEED));
        new RoundStateTransform(cipherState).apply(null, null);
        // Equal seeds give equal starting words, so this shows that null arrays leave the same
        // state as zero-filled ones.
        assertArrayEquals(round(Words.random(SEED)), Words.of(cipherState));
        RoundTransform stateless = new RoundStateTransform(null);
        assertThrows(NullPointerException.class, () -> stateless.apply(new byte[16], new byte[16]));
    }
}
