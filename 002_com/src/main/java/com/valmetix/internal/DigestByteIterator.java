package com.valmetix.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Feeds a signature check: the bytes of the owner's token, then the payload. */
final class DigestByteIterator implements Iterator<Byte> {
  private final byte[] token;
  private final byte[] payload;
  private int index;

  DigestByteIterator(DatedSnapshot owner, byte[] payload) {
    // The token is read once here, so later changes to the owner's token are not seen.
    this.token = owner.getToken().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    this.payload = payload;
  }

  @Override public boolean hasNext() { return index < token.length + payload.length; }

  @Override
  public Byte next() {
    // Follows the Iterator contract once both arrays are used up.
    if (!hasNext()) throw new NoSuchElementException();
    int i = index++;
    // Indexes past the token continue into the payload. With a 3-byte token, index 5 gives
    // payload[2].
    return i < token.length ? token[i] : payload[i - token.length];
  }
}
