/*
 * Runs each transform once on states filled by reflection from a single Random seeded by the first
 * argument, so one seed always reproduces the same printout.
 */
package com.google.android.gms.crypto;

import java.lang.reflect.Field;
import java.util.Random;

/**
 * Fills a CipherState and a RoundState from one seeded Random, runs each transform once and prints
 * both states before and after. Usage: TransformExample SEED
 */
final class TransformExample {
  private TransformExample() {}

  public static void main(String[] args) throws IllegalAccessException {
    // A missing argument throws ArrayIndexOutOfBoundsException, and a non-numeric one throws
    // NumberFormatException.
    Random random = new Random(Long.parseLong(args[0]));
    CipherState state = new CipherState();
    RoundState cipherState = new RoundState();
    fill(state, random);
    // These draws continue where the CipherState's draws stopped, so the values here depend on how
    // many fields CipherState declares.
    fill(cipherState, random);
    byte[] input = new byte[16];
    byte[] output = new byte[16];
    print("CipherState in:", state);
    new StateTransform(state).apply(input, output);
    print("CipherState out:", state);
    print("RoundState in:", cipherState);
    new RoundStateTransform(cipherState).apply(input, output);
    print("RoundState out:", cipherState);
  }

  private static void fill(Object words, Random random) throws IllegalAccessException {
    for (Field field : words.getClass().getDeclaredFields()) {
      field.setInt(words, random.nextInt());
    }
  }

  private static void print(String label, Object words) throws IllegalAccessException {
    StringBuilder line = new StringBuilder(label);
    for (Field field : words.getClass().getDeclaredFields()) {
      // %08x pads each word to eight hex digits in two's complement, so -1 prints as ffffffff and
      // 255 prints as 000000ff.
      line.append(' ').append(String.format("%08x", field.getInt(words)));
    }
    System.out.println(line);
  }
}
