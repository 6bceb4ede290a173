/*
 * Tests StateTransform on fresh CipherStates filled from one fixed seed: closing field values, bit
 * independence, state shared between transforms, and null handling.
 */
package com.google.android.gms.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import org.junit.Test;

public class StateTransformTest {
  private static final long SEED = 7;

  /** The words of a new state holding {@code words}, after one apply. */
  private static int[] round(int[] words) {
    CipherState state = Words.set(new CipherState(), words);
    BlockTransform transform = new StateTransform(state);
    transform.apply(new byte[16], new byte[16]);
    return Words.of(state);
  }

  @Test
  public void applyLeavesTheClosingValues() {
    CipherState state = Words.set(new CipherState(), Words.random(SEED));
    BlockTransform transform = new StateTransform(state);
    transform.apply(new byte[16], new byte[16]);
    // With x143 = 0xC and x158 = 0xA after the call, x27 must be 0x4 and x43 must be 0x2; all four
    // checks read only post-call values.
    assertEquals(state.x143 & ~state.x158, state.x27);
    assertEquals(state.x158 & ~state.x143, state.x43);
    assertEquals(state.x158 | state.x108, state.x139);
    // x150 keeps a bit only where x143 or x158 has it and x108 does not; for example, x143 | x158
    // = 0xE with x108 = 0x6 gives 0x8.
    assertEquals((state.x143 | state.x158) & ~state.x108, state.x150);
  }

  @Test
  public void eachBitPositionIsComputedOnItsOwn() {
    // Fails if any output bit depends on other bit positions of the input, because each run feeds
    // only all-ones or all-zero words.
    Words.assertBitsApart(Words.random(SEED), StateTransformTest::round);
  }

  @Test
  public void transformsBuiltOnOneStateSeeEachOthersChanges() {
    CipherState shared = Words.set(new CipherState(), Words.random(SEED));
    CipherState copy = Words.set(new CipherState(), Words.random(SEED));
    BlockTransform first = new StateTransform(shared);
    BlockTransform second = new StateTransform(shared);
    first.apply(new byte[16], new byte[16]);
    int[] afterFirst = Words.of(shared);
    second.apply(new byte[16], new byte[16]);
    BlockTransform one = new StateTransform(copy);
    one.apply(new byte[16], new byte[16]);
    one.apply(new byte[16], new byte[16]);
    assertArrayEquals(Words.of(copy), Words.of(shared));
    // The second call must change the state, so the match above cannot come from both states
    // already sitting at a fixed point after one call.
    assertFalse(Arrays.equals(afterFirst, Words.of(shared)));
  }

  @Test
  public void nullArraysAreNotReadButANullStateThrowsOnApply() {
    CipherState state = Words.set(new CipherState(), Words.random(SEED));
    new StateTransform(state).apply(null, null);
    assertArrayEquals(round(Words.random(SEED)), Words.of(state));
    BlockTransform stateless = new StateTransform(null);
    // The null state is only dereferenced inside apply, so building the transform succeeds and the
    // exception comes from the call.
    assertThrows(NullPointerException.class, () -> stateless.apply(new byte[16], new byte[16]));
  }
}
