package com.jetbrains.crypto;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/** The client's socket factory for a second try; when {@code allowLegacy}, its sockets may also use older TLS versions. */
final class SslSocketFactoryWrapper extends SSLSocketFactory {
  /**
   * Every socket comes from this factory. The wrapper changes only the protocols a socket has
   * enabled.
   */
  private final SSLSocketFactory delegate;
  private final boolean allowLegacy;

  SslSocketFactoryWrapper(SSLSocketFactory delegate, boolean allowLegacy) {
    this.delegate = delegate;
    this.allowLegacy = allowLegacy;
  }

  private Socket configure(Socket socket) {
    // When allowLegacy is off, the delegate's protocols stay as they are. When it is on, every
    // protocol the socket supports is enabled, the older TLS versions among them. Sockets that are
    // not SSLSocket pass through unchanged.
    if (allowLegacy && socket instanceof SSLSocket ssl) ssl.setEnabledProtocols(ssl.getSupportedProtocols());
    return socket;
  }

  /**
   * Cipher suites are the delegate's, unchanged; only protocols widen.
   */
  @Override public String[] getDefaultCipherSuites() { return delegate.getDefaultCipherSuites(); }

  @Override public String[] getSupportedCipherSuites() { return delegate.getSupportedCipherSuites(); }

  /**
   * Each createSocket overload goes through configure, so no overload bypasses the allowLegacy
   * setting.
   */
  @Override public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException { return configure(delegate.createSocket(s, host, port, autoClose)); }

  @Override public Socket createSocket(String host, int port) throws IOException { return configure(delegate.createSocket(host, port)); }

  @Override public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException { return configure(delegate.createSocket(host, port, localHost, localPort)); }

  @Override public Socket createSocket(InetAddress host, int port) throws IOException { return configure(delegate.createSocket(host, port)); }

  @Override public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException { return configure(delegate.createSocket(address, port, localAddress, localPort)); }
}
