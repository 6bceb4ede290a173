package com.google.android.gms.crypto;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.UnaryOperator;

/** Reads and writes a state's int words by reflection, in declaration order. */
final class Words {
  private Words() {}

  /** 160 words drawn from {@code new Random(seed)}. */
  static int[] random(long seed) {
    Random random = new Random(seed);
    int[] words = new int[160];
    for (int i = 0; i < words.length; i++) {
      words[i] = random.nextInt();
    }
    return words;
  }

  static int[] of(Object state) {
    Field[] fields = state.getClass().getDeclaredFields();
    int[] words = new int[fields.length];
    try {
      for (int i = 0; i < fields.length; i++) {
        words[i] = fields[i].getInt(state);
      }
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
    return words;
  }

  static <T> T set(T state, int[] words) {
    Field[] fields = state.getClass().getDeclaredFields();
    assertEquals(fields.length, words.length);
    try {
      for (int i = 0; i < fields.length; i++) {
        fields[i].setInt(state, words[i]);
      }
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
    return state;
  }

  /**
   * For each bit position, runs {@code round} on words that are all-ones or all-zeros copies of
   * that bit of {@code in}, and checks that every word comes back as that bit of the full run.
   */
  static void assertBitsApart(int[] in, UnaryOperator<int[]> round) {
    int[] full = round.apply(in);
    for (int bit = 0; bit < 32; bit++) {
      int[] slice = new int[in.length];
      for (int i = 0; i < in.length; i++) {
        slice[i] = -((in[i] >>> bit) & 1);
      }
      int[] out = round.apply(slice);
      for (int i = 0; i < out.length; i++) {
        assertEquals("bit " + bit + " of word " + i, -((full[i] >>> bit) & 1), out[i]);
      }
    }
  }
}
