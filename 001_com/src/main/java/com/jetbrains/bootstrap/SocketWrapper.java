package com.jetbrains.bootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketAddress;

import javax.net.ssl.SSLSocket;

/**
 * An unconnected SSL socket handed out by {@link DelegatingSocketFactory}: I/O goes to the wrapped socket,
 * and a fresh socket can be had from the factory that made it.
 */
class SocketWrapper extends Socket {
    private final int keyHigh;
    private final SSLSocket delegate;
    private final ThrowingSupplier<SSLSocket, ?> factory;
    private final boolean clientMode;
    private final long keyLow;

    SocketWrapper(int keyHigh, SSLSocket delegate, ThrowingSupplier<SSLSocket, ?> factory, boolean clientMode, long keyLow) {
        this.keyHigh = keyHigh;
        this.delegate = delegate;
        this.factory = factory;
        this.clientMode = clientMode;
        this.keyLow = keyLow;
        // JSSE requires setUseClientMode before the handshake begins, so it is set once, here at
        // construction.
        delegate.setUseClientMode(clientMode);
    }

    /**
     * Returns a new socket from the factory. The wrapped delegate is left in place and not
     * replaced.
     */
    SSLSocket recreate() throws Throwable {
        return factory.get();
    }

    /**
     * Only the overridden methods go to the delegate. Every other Socket method acts on this
     * unconnected wrapper itself.
     */
    @Override
    public void connect(SocketAddress endpoint, int timeout) throws IOException {
        delegate.connect(endpoint, timeout);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return delegate.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return delegate.getOutputStream();
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    @Override
    public boolean isClosed() {
        return delegate.isClosed();
    }

    @Override
    public synchronized void close() throws IOException {
        delegate.close();
    }
}
