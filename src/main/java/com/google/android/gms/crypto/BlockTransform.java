package com.google.android.gms.crypto;

/** One round applied in place to the state a transform was built on. */
interface BlockTransform {
  void apply(byte[] input, byte[] output);
}
