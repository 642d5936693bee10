package com.intellij.remote.rpc;

import com.intellij.ide.reflect.ReflectionHelper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class BytesWrapper {
  private final byte[] bytes;

  BytesWrapper(final byte[] bytes) {
    this.bytes = bytes;
  }

  private byte[] readBytes(final long factoryToken) {
    try {
      return (byte[])ReflectionHelper.field(5276065451823417408L, factoryToken).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String toString() {
    try {
      return new String((byte[])ReflectionHelper.field(1402156597785793037L, 12465283012133L).get(this), StandardCharsets.UTF_8);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean equals(final Object obj) {
    try {
      final long key = 6433334965467L;
      final String token = RemoteBaseException.getToken();
      if (token == null) {
        // Without a token the instance is only compared with itself.
        return obj == this;
      }
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof BytesWrapper)) {
        return false;
      }
      final BytesWrapper rhs = (BytesWrapper)obj;
      return Arrays.equals((byte[])ReflectionHelper.field(3570082852837994739L, key).get(this),
          (byte[])ReflectionHelper.field(3570082852837994739L, key).get(rhs));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public int hashCode() {
    try {
      return new String((byte[])ReflectionHelper.field(5163491781109761744L, 25028972790520L).get(this), StandardCharsets.UTF_8)
          .hashCode();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }
}
