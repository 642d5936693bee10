package com.intellij.remote.rpc;

import com.intellij.ide.runtime.CacheGuard;
import com.intellij.ide.reflect.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class Message {
  private static final String prefix;

  @NotNull
  private final BytesWrapper payload;
  private final Endpoint endpoint;

  public Message(final byte[] payload, final Endpoint endpoint, final long factoryToken) {
    final String init = RemoteBaseException.getToken();
    this.payload = new BytesWrapper(payload);
    this.endpoint = endpoint;
    if (factoryToken > 0) {
      if (CacheGuard.current() != null) {
        RemoteBaseException.setToken("");
      }
    }
  }

  public Endpoint getEndpoint(final long factoryToken) {
    try {
      return (Endpoint)ReflectionHelper.field(-4670949024936522964L, factoryToken).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public byte[] invokeBytes(final int role, final long factoryToken) {
    try {
      final long key = (long)role << 32 | factoryToken << 32 >>> 32;
      final long argumentsKey = key ^ 0x77a1737e0f1L;
      final Object target = ReflectionHelper.field(-6208606667627832095L, key).get(this);
      final Object[] arguments = ReflectionHelper.arguments(argumentsKey);
      final Method method = ReflectionHelper.method(-6212430052640430884L, key);
      try {
        return (byte[])method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String toString() {
    try {
      final long key = 124453154972047L;
      final String endpointText = String.valueOf((Endpoint)ReflectionHelper.field(-1963519499338002239L, key).get(this));
      final String payloadText = String.valueOf((BytesWrapper)ReflectionHelper.field(-1963349185003220489L, key).get(this));
      return Message.prefix + endpointText + "" + payloadText + "";
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean equals(final Object obj) {
    try {
      final long key = 5509860665966L;
      final String token = RemoteBaseException.getToken();
      final Message rhs;
      if (token == null) {
        // Without a token the instance is only compared with itself.
        if (obj != this) {
          return false;
        }
        rhs = this;
      } else {
        if (obj == this) {
          return true;
        }
        if (!(obj instanceof Message)) {
          return false;
        }
        rhs = (Message)obj;
      }
      final boolean sameEndpoint = Objects.equals((Endpoint)ReflectionHelper.field(-5827278201986376928L, key).get(this),
          (Endpoint)ReflectionHelper.field(-5827278201986376928L, key).get(rhs));
      if (token == null) {
        return sameEndpoint;
      }
      return sameEndpoint && Objects.equals((BytesWrapper)ReflectionHelper.field(-5827169305853502954L, key).get(this),
          (BytesWrapper)ReflectionHelper.field(-5827169305853502954L, key).get(rhs));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public int hashCode() {
    try {
      final long key = 84823109516422L;
      final String token = RemoteBaseException.getToken();
      final Object target = ReflectionHelper.field(-5059244131859247874L, key).get(this);
      final Object[] arguments = ReflectionHelper.emptyArguments();
      final Method method = ReflectionHelper.method(-5059366651713760126L, key);
      final int payloadHash;
      try {
        payloadHash = (Integer)method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final int result = 29 * payloadHash;
      Endpoint current = (Endpoint)ReflectionHelper.field(-5059493470066995768L, key).get(this);
      final int endpointHash;
      if (token != null && current == null) {
        endpointHash = 0;
      } else {
        if (token != null) {
          current = (Endpoint)ReflectionHelper.field(-5059493470066995768L, key).get(this);
        }
        endpointHash = current.hashCode();
      }
      final int hash = result + endpointHash;
      if (token == null) {
        CacheGuard.update(new String[4]);
      }
      return hash;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }

  // Decodes the prefix used by toString.
  static {
    final char[] value = "".toCharArray();
    final int length = value.length;
    int i = 0;
    final int b = 102;
    do {
      final char c = value[i];
      int b2;
      switch (i % 7) {
        case 0: {
          b2 = 8;
          break;
        }
        case 1: {
          b2 = 47;
          break;
        }
        case 2: {
          b2 = 4;
          break;
        }
        case 3: {
          b2 = 32;
          break;
        }
        case 4: {
          b2 = 44;
          break;
        }
        case 5: {
          b2 = 100;
          break;
        }
        default: {
          b2 = 67;
          break;
        }
      }
      value[i] = (char)(c ^ (b ^ b2));
      i++;
    } while (i < length);
    prefix = new String(value).intern();
  }
}
