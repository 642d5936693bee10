package com.jetbrains.crypto;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

/** The proxy the IDE's proxy settings choose for a URL; {@code null} for a direct connection. */
final class ProxyResolver {
  private ProxyResolver() {}

  static Proxy resolve(URL url) throws IOException {
    try {
      List<Proxy> proxies = ProxySelector.getDefault().select(url.toURI());
      Proxy proxy = proxies.isEmpty() ? Proxy.NO_PROXY : proxies.get(0);
      return proxy.type() == Proxy.Type.DIRECT ? null : proxy;
    } catch (URISyntaxException e) {
      throw new IOException(e);
    }
  }
}
