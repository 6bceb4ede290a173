package com.google.android.gms.crypto;

/** One round applied in place to the state an implementation was built on. */
interface RoundTransform {
    void apply(byte[] input, byte[] output);
}
