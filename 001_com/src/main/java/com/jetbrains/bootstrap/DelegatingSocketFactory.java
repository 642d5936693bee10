/*
 * An SSLSocketFactory whose overridden methods all reach the wrapped factory through
 * ReflectionHelper lookups keyed by pairs of long values, not through the delegate field by name.
 * The two cipher-suite queries read a factory object off this instance and forward the call to it.
 * Each createSocket overload packs the matching call into a lambda and passes it, with a key, to a
 * Method looked up and invoked on this. The host-and-port overload first tries the resolved
 * addresses itself and only then takes that lambda route. Errors from any step reach the caller
 * unchanged through rethrow.
 */
package com.jetbrains.bootstrap;

import com.intellij.ide.reflect.ReflectionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class DelegatingSocketFactory extends SSLSocketFactory {
  private final SSLSocketFactory delegate;

  private final boolean clientMode;

  DelegatingSocketFactory(final SSLSocketFactory delegate, final boolean clientMode) {
    this.delegate = delegate;
    this.clientMode = clientMode;
  }

  @Override
  public String[] getDefaultCipherSuites() {
    try {
      // The factory object is fetched from this instance on every call, not cached, and any
      // failure in the lookup, the cast or the call is passed on as is.
      return ((SSLSocketFactory)ReflectionHelper.field(6394086076959437129L, 
                                                       112917274058070L).
        get(this)).getDefaultCipherSuites();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public String[]
    getSupportedCipherSuites() {
    try {
      return ((SSLSocketFactory)ReflectionHelper.field(-5469800924593398302L, 
                                                       106448280596989L).
        get(this)).getSupportedCipherSuites();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Socket
    createSocket(final Socket s, final InputStream consumed, final boolean autoClose) throws IOException {
    try {
      final long seed = 54496618855317L;
      // The lambda only captures the arguments; it runs only if the reflected method invoked below
      // calls it.
      final ThrowingSupplier<Socket, Throwable> inner = 
        ()-> {
          return ((SSLSocketFactory)ReflectionHelper.field(-880164488186389956L, 
                                                           64689921783331L).
            get(this)).createSocket(s, consumed, autoClose);
        };
      // Each overload XORs its own seed with its own constant, so every overload hands a different
      // key to supplierArgs.
      final Object[] args = ReflectionHelper.supplierArgs(inner, seed ^ 0x30b4229963dL);
      final Method method = ReflectionHelper.method(-4720832672529213200L, seed);
      try {
        // Method.invoke wraps anything the target throws in InvocationTargetException; unwrapping
        // it lets the caller see the original IOException rather than a reflection wrapper.
        return (Socket)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Socket
    createSocket(final Socket s, final String host, final int port, final boolean auto) throws IOException {
    try {
      final long seed = 89642309866564L;
      // Same route as the stream-consuming overload, with the layered host, port and autoClose
      // flag captured instead.
      final ThrowingSupplier<Socket, Throwable> inner = 
        ()-> {
          return ((SSLSocketFactory)ReflectionHelper.field(921365385505301820L, 
                                                           111281613834531L).
            get(this)).createSocket(s, host, port, auto);
        };
      final Object[] args = ReflectionHelper.supplierArgs(inner, seed ^ 0x631c43bb79ecL);
      final Method method = ReflectionHelper.method(5885461053416175393L, seed);
      try {
        return (Socket)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Socket
    createSocket() throws IOException {
    try {
      final long seed = 73242206926395L;
      // Unlike the other overloads, the factory is read eagerly and bound as a method reference,
      // so a failing field lookup surfaces before any Method is looked up.
      final SSLSocketFactory arg0 = 
        (SSLSocketFactory)ReflectionHelper.field(-877780507330635228L, 
                                                 seed).
        get(this);
      final Object[] args = ReflectionHelper.supplierArgs((ThrowingSupplier<Socket, ?>)arg0::createSocket, 
                                                          seed ^ 0x70063e0bdb93L);
      final Method method = ReflectionHelper.method(-877558991235525282L, seed);
      try {
        return (Socket)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Socket
    createSocket(final String host, final int port) throws IOException, UnknownHostException {
    try {
      final long seed = 96127539837255L;
      // Both keys are fixed per call because seed is a constant; fallbackKey is used only if the
      // address loop does not return a socket.
      final long resolveKey = seed ^ 0x6c3ffd0973f6L;
      final long fallbackKey = seed ^ 0x65f6566f54efL;
      // With n equal to zero the loop walks the iterator, stops at the first repeated address and
      // moves on after a failed connect; with n nonzero a connect IOException ends the loop at
      // once.
      final int n = Bits.seed();
      // try each resolved address once; any failure falls back to the delegate
      try {
        // Holds getHostAddress text, so two InetAddress objects with the same literal address
        // count once. Example: resolved order A, B, A, C tries A and B, then the second A ends the
        // loop and C is never tried.
        final Set visited = new HashSet<>();
        final Object[] resolveArgs = ReflectionHelper.hostArgs(host, 
                                                               ReflectionHelper.field(8984165076728352835L, seed).getBoolean(this), 
                                                               resolveKey);
        final Method resolve = ReflectionHelper.method(9071945011409278294L, seed);
        final Iterable addresses;
        try {
          // Invoked with a null target, so the looked-up method is static; it receives the host
          // and a boolean read from this instance.
          addresses = (Iterable)resolve.invoke(null, resolveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Iterator iterator = addresses.iterator();
        while (true) {
          final Object next;
          if (n != 0) {
            next = iterator;
          } else if (iterator.hasNext()) {
            next = iterator.next();
          } else {
            break;
          }
          final InetAddress ip = (InetAddress)next;
          if (!visited.add(ip.getHostAddress()) && n == 0) {
            break;
          }
          try {
            // Each attempt targets the same port on a different resolved address.
            final Object[] connectArgs = ReflectionHelper.addressArgs(ip, port);
            final Method connect = ReflectionHelper.method(8984396933726507779L, seed);
            try {
              return (Socket)connect.invoke(this, connectArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IOException ignored) {
            if (n != 0) {
              break;
            }
          }
        }
      } catch (Throwable ignored) {}
      final ThrowingSupplier<Socket, Throwable> inner = 
        ()-> {
          return ((SSLSocketFactory)ReflectionHelper.field(-1067024864402892604L, 
                                                           25634456990939L).
            get(this)).createSocket(host, port);
        };
      final Object[] args = ReflectionHelper.supplierArgs(inner, fallbackKey);
      final Method method = ReflectionHelper.method(8984220901902932514L, seed);
      try {
        return (Socket)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Socket
    createSocket(final String host, final int port, final InetAddress localHost, final int localPort) throws IOException, UnknownHostException {
    try {
      final long seed = 58669657890910L;
      // Same lambda route as the other overloads, carrying the local bind address and port as
      // well.
      final ThrowingSupplier<Socket, Throwable> inner = 
        ()-> {
          return ((SSLSocketFactory)ReflectionHelper.field(-7460148901810212467L, 
                                                           8534274514322L).
            get(this)).createSocket(host, port, localHost, localPort);
        };
      final Object[] args = ReflectionHelper.supplierArgs(inner, seed ^ 0x7c721ac0df6L);
      final Method method = ReflectionHelper.method(2717710711182787387L, seed);
      try {
        return (Socket)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Socket
    createSocket(final InetAddress address, final int port) throws IOException {
    try {
      final long seed = 20960105669808L;
      // Same lambda route, for an already resolved remote address.
      final ThrowingSupplier<Socket, Throwable> inner = 
        ()-> {
          return ((SSLSocketFactory)ReflectionHelper.field(5169040129733111369L, 
                                                           38783555289686L).
            get(this)).createSocket(address, port);
        };
      final Object[] args = ReflectionHelper.supplierArgs(inner, seed ^ 0x218b1e150918L);
      final Method method = ReflectionHelper.method(2402979579152697301L, seed);
      try {
        return (Socket)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
    try {
      final long seed = 51864775597909L;
      final ThrowingSupplier<Socket, Throwable> inner = 
        ()-> {
          return ((SSLSocketFactory)ReflectionHelper.field(-2838314950089264791L, 
                                                           134472159583606L).
            get(this)).createSocket(address, port, localAddress, localPort);
        };
      final Object[] args = ReflectionHelper.supplierArgs(inner, seed ^ 0x1db08c34b2fdL);
      final Method method = ReflectionHelper.method(-7296916573316727760L, seed);
      try {
        return (Socket)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private Socket
    wrapSocket(ThrowingSupplier target, final long seed) throws IOException {
    try {
      // Splits one derived tag into two halves for SocketWrapper.
      final long tag = seed ^ 0x1e6440d7759dL;
      final int hi = (int)(tag>>> 32);
      // Shifting left then unsigned right by 32 keeps the low half zero-extended. Example: a tag
      // of 0x0000_1234_89AB_CDEF gives hi 0x1234 and lo 0x89ABCDEF as a positive long.
      final long lo = tag<< 32>>> 32;
      final int mask = Bits.mask();
      final Object[] args = ReflectionHelper.noArgs();
      final Method method = ReflectionHelper.method(2900850919844076522L, seed);
      final Object created;
      try {
        // The looked-up method is invoked on the supplier itself with no arguments, which yields
        // the socket.
        created = method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Socket sock = (Socket)created;
      // A zero mask or a plain Socket skips wrapping and returns the socket as created.
      if (mask == 0 || !(sock instanceof SSLSocket)) {
        return sock;
      }
      final SSLSocket sslSocket = (SSLSocket)sock;
      // only SSL sockets that are still unconnected, unbound and open get wrapped
      if (sslSocket.isConnected() || sslSocket.isBound() || sslSocket.isClosed()) {
        return sock;
      }
      // SocketWrapper gets the high half, the socket, a supplier that invokes another looked-up
      // method on the same target to obtain a fresh SSLSocket, a boolean read from this, and the
      // low half.
      return new SocketWrapper(hi, sslSocket, 
                               ()-> {
                                 final long factorySeed = 117963836090590L;
                                 final Object[] factoryArgs = ReflectionHelper.noArgs();
                                 final Method factoryMethod = ReflectionHelper.method(-1353404975491703140L, factorySeed);
                                 final Object recreated;
                                 try {
                                   recreated = factoryMethod.invoke(target, factoryArgs);
                                 } catch (InvocationTargetException e) {
                                   throw e.getTargetException();
                                 }
                                 return (SSLSocket)recreated;
                               }, ReflectionHelper.field(2900687045501535404L, 
                                                         seed).
        getBoolean(this), lo);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Because T is erased, the cast is never checked, so a checked exception passes the compiler
   * unchecked; the RuntimeException return type lets callers write throw rethrow(t) so the
   * compiler sees every path end.
   */
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T)thrown;
  }
}
