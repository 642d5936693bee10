/*
 * Sends HTTP and HTTPS requests to a server and turns the replies into response objects. The
 * public entry points build a parameter map and pass it through fetchWithHandler or fetchText to
 * openWithFallback, openWithProxy and openConnection, which return a Bundle holding the status and
 * a reader. The timeout, SSL socket factory, SSL context and any setup failure are static state,
 * set once by the static initializer and read on every connection. Each method takes a long K and
 * XORs it with constants to get the keys it passes to its callees and to decodeString, so every
 * caller has to pass its key along unchanged. executeRequest also checks the reply with
 * HttpTransport.verify, parses it and matches the response id against the request id.
 */
package com.jetbrains.crypto;

import com.app.runtime.reflect.calls.ReflectionCalls;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.HubAuthTokenResponse;
import com.jetbrains.ls.responses.ObtainUserIdResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HubHttpClient {
  /**
   * Read and connect timeout in milliseconds, used for every connection; it comes from a system
   * property and falls back to 30000 when the property is missing or not a number.
   */
  private static final int timeoutMillis;
  /**
   * Socket factory of the SSL context built at class load; it stays null when that setup fails and
   * initError is set.
   */
  private static SSLSocketFactory socketFactory;
  private static SSLContext sslContext;
  /**
   * Failure recorded while building the SSL context; openConnection throws it for each HTTPS
   * connection, so HTTPS requests fail while plain HTTP connections still go through.
   */
  private static Throwable initError;
  /**
   * The 36 still-encoded table entries; decodeString reads them by slot.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings: a null slot has not been decoded yet, and a filled slot is
   * returned as it stands from then on.
   */
  private static final String[] decodedStrings;

  static {
    // Any throwable raised here, including checked ones unwrapped from reflective calls, goes to
    // the outer catch and is rethrown unchecked, so a failure stops class initialization.
    try {
      long key = 138764532753378L;
      String[] table = new String[36];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      char chunkLength = '\u0014';
      int offset = -1;
      int seed = 101;
      boolean lastBlock = false;

      // unpack the string table: every chunk is prefixed by its length, the second block uses another seed
      while(true) {
        // The offset starts at -1 and is incremented first, which steps over the length character
        // in front of each chunk; after a chunk, offset += chunkLength lands on the next length
        // character. With the first length of 20 the chunk covers indices 0 to 19, index 20 holds
        // the next length, and the next pass begins at 21.
        offset++;
        char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
        int position = 0;
        do {
          int salt;
          // The salt repeats every seven positions, and each character is XORed with seed ^ salt;
          // only the seed differs between the two blocks.
          switch(position % 7) {
          case 0:
            salt = 76;
            break;
          case 1:
            salt = 121;
            break;
          case 2:
            salt = 112;
            break;
          case 3:
            salt = 40;
            break;
          case 4:
            salt = 55;
            break;
          case 5:
            salt = 93;
            break;
          default:
            salt = 110;
          }

          chars[position] = (char)(chars[position] ^ (seed ^ salt));
          position++;
        } while(position < chars.length);

        // Each chunk fills the next of the 36 table slots, in order.
        table[count++] = new String(chars).intern();
        if ((offset += chunkLength) < packedLength) {
          chunkLength = packed.charAt(offset);
        } else if (!lastBlock) {
          packed = "";
          packedLength = packed.length();
          chunkLength = '\u0016';
          offset = -1;
          seed = 58;
          lastBlock = true;
        } else {
          break;
        }
      }

      encodedStrings = table;
      decodedStrings = new String[36];
      int timeout;
      try {
        // If the property's value doesn't parse as an int, parseInt throws and the catch below
        // keeps the 30000 default.
        timeout = Integer.parseInt(System.getProperty(decodeString(-1565631150 - -30958, -1565631150 - -(char) -30367, (int)key), String.valueOf(30000)));
      } catch (Throwable e) {
        timeout = 30000;
      }

      timeoutMillis = timeout;

      try {
        // The context's protocol name is looked up in the string table.
        SSLContext context = SSLContext.getInstance(decodeString(-1565631150 - -30959, 1565631150 - 11367, (int)key));
        KeyManager[] keyManagers = null;
        // Two pairs of properties are tried: if the first path property is set, its password comes
        // from the matching property; otherwise the second pair is read. In both cases the
        // password defaults to an empty string.
        String keyStorePath = System.getProperty(decodeString(-1565631150 - -31020, -1565631150 - -10242, (int)key));
        String keyStorePassword;
        if (keyStorePath != null) {
          keyStorePassword = System.getProperty(decodeString(-1565631150 - -31021, -1565631150 - -(char) -27094, (int)key), "");
        } else {
          keyStorePath = System.getProperty(decodeString(-1565631150 - -31018, 1565631150 - 11133, (int)key));
          keyStorePassword = System.getProperty(decodeString(-1565631150 - -31019, -1565631150 - -30386, (int)key), "");
        }

        // Client key managers are built only when one of the paths was found; otherwise
        // context.init receives null key managers.
        if (keyStorePath != null) {
          // The store type and the store instance come from reflectively resolved methods; each
          // InvocationTargetException is unwrapped so that the real cause reaches the outer catch.
          Object[] typeArgs = ReflectionCalls.noArgs();
          Method typeMethod = ReflectionCalls.resolve(-6656977443655425715L, key);
          Object storeType;
          try {
            storeType = typeMethod.invoke(null, typeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] storeArgs = ReflectionCalls.args(storeType);
          Method storeFactory = ReflectionCalls.resolve(-6673650254920704486L, key);
          KeyStore keyStore;
          try {
            keyStore = (KeyStore)storeFactory.invoke(null, storeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // try-with-resources closes the key store file even when loading it throws.
          try (InputStream stream = new BufferedInputStream(new FileInputStream(keyStorePath))) {
            Object[] loadArgs = ReflectionCalls.args(stream, keyStorePassword.toCharArray());
            Method loadMethod = ReflectionCalls.resolve(-6673754053487399495L, key);
            try {
              loadMethod.invoke(keyStore, loadArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          // The factory uses the platform's default algorithm and unlocks the keys with the same
          // password that loaded the store.
          KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
          keyManagerFactory.init(keyStore, keyStorePassword.toCharArray());
          keyManagers = keyManagerFactory.getKeyManagers();
        }

        // Trust checks for every HTTPS connection go to HubTrustManager; a null SecureRandom lets
        // the provider use its default source.
        context.init(keyManagers, new TrustManager[]{new HubTrustManager()}, null);
        socketFactory = context.getSocketFactory();
        sslContext = context;
      } catch (GeneralSecurityException | IOException e) {
        initError = e;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads the reader to its end in 1024-character blocks and returns the text unchanged, line
   * breaks included; an empty stream gives an empty string. The reader is closed in finally, on
   * error as well.
   */
  @NotNull
  private static String readAll(BufferedReader reader) throws IOException {
    StringBuilder result = new StringBuilder();
    char[] buffer = new char[1024];

    try {
      int length;
      while((length = reader.read(buffer)) >= 0) {
        result.append(buffer, 0, length);
      }
    } finally {
      reader.close();
    }

    return result.toString();
  }

  /**
   * Unlike fetchWithHandler, keeps the raw text and throws an IOException for any status other
   * than 200, with the text appended to a fixed message. For such statuses openConnection hands
   * back only the status message, so that message is what gets appended.
   */
  private static String fetchText(URL url, Map headers, boolean allowInsecure, long K) throws IOException {
    Bundle fallbackBundle = openWithFallback(url, headers, K ^ 0x78e509daae63L, allowInsecure);
    String content = readAll((BufferedReader)fallbackBundle.reader);
    if ((Integer)fallbackBundle.code != 200) {
      throw new IOException(decodeString(-517857570 - -(char) -7989, 517857570 - 25715, (int)K) + content);
    } else {
      return content;
    }
  }

  /**
   * The handler's result is either a String or an IOException object; an IOException is thrown
   * here rather than returned.
   */
  public static String fetchString(long K, URL url) throws IOException {
    K ^= 0x59e1104c6cd1L;
    Object obj = fetch(K, url, Collections.emptyMap(), new StringResponseHandler());
    if (obj instanceof IOException) {
      throw (IOException)obj;
    } else {
      return (String)obj;
    }
  }

  /**
   * Always passes true for allowInsecure, which widens the retry rule in isRetryable and reaches
   * SslSocketFactoryWrapper on a retry.
   */
  public static Object fetch(long K, URL url, Map headers, ResponseHandler handler) throws IOException {
    K ^= 0x22200fc542eeL;
    return fetchWithHandler(K, url, headers, true, handler);
  }

  /**
   * Joins the body's lines with "\n", so line-ending style and a trailing newline are lost. The
   * reader is closed before the handler runs, and the handler gets the status even when it isn't
   * 200; in that case the text is the status message.
   */
  private static Object fetchWithHandler(long K, URL url, Map headers, boolean allowInsecure, ResponseHandler handler) throws IOException {
    K ^= 0x209c48820e0L;
    Bundle bundle = openWithFallback(url, headers, K, allowInsecure);
    String line;
    StringBuilder result = new StringBuilder();

    try {
      while((line = ((BufferedReader)bundle.reader).readLine()) != null) {
        if (result.length() > 0) {
          result.append("\n");
        }

        result.append(line);
      }
    } finally {
      ((BufferedReader)bundle.reader).close();
    }

    return handler.handle((Integer)bundle.code, result.toString());
  }

  @NotNull
  private static Bundle openWithFallback(URL url, Map headers, long K, boolean allowInsecure) throws IOException {
    // The first attempt passes retryProxy false. Only when isRetryable accepts the failure is one
    // more attempt made, with retryProxy true, which makes openConnection wrap the socket factory.
    long key = K ^ 0x3bf223250fb2L;
    try {
      return openWithProxy(url, false, headers, key, allowInsecure);
    } catch (IOException e) {
      if (!isRetryable(url, allowInsecure, e)) {
        throw e;
      }

      return openWithProxy(url, true, headers, key, allowInsecure);
    }
  }

  @NotNull
  private static Bundle openWithProxy(URL url, boolean retryProxy, Map headers, long K, boolean allowInsecure) throws IOException {
    // A proxy lookup failure is ignored and leaves proxy null, so the connection goes direct. If a
    // connection through a resolved proxy fails, it is tried once more without a proxy; with no
    // proxy the error propagates. Together with openWithFallback, one call can make up to four
    // connection attempts.
    long key = K ^ 0x4494e414888L;
    Proxy proxy = null;

    try {
      try {
        proxy = ProxyResolver.resolve(url);
      } catch (IOException ignored) {
      }

      return openConnection(url, retryProxy, proxy, headers, key, allowInsecure);
    } catch (IOException e) {
      if (proxy != null) {
        return openConnection(url, retryProxy, (Proxy)null, headers, key, allowInsecure);
      } else {
        throw e;
      }
    }
  }

  /**
   * Returns false for an empty or missing host and true when the host resolves to more than one
   * address. Otherwise it returns false unless allowInsecure is set and exactly one address was
   * found. Its only caller passes an IOException, so that last case always returns true. An
   * unknown host returns allowInsecure, and any other lookup failure returns false.
   */
  private static boolean isRetryable(URL url, boolean allowInsecure, Throwable error) {
    String host = url.getHost();
    if (host != null && !host.isEmpty()) {
      try {
        InetAddress[] addresses = InetAddress.getAllByName(host);
        if (addresses.length > 1) {
          return true;
        } else if (!allowInsecure || addresses.length != 1) {
          return false;
        } else {
          InetAddress address = addresses[0];
          return address.isLoopbackAddress() || address.isAnyLocalAddress() || error instanceof IOException;
        }
      } catch (UnknownHostException e) {
        return allowInsecure;
      } catch (Throwable e) {
        return false;
      }
    } else {
      return false;
    }
  }

  @NotNull
  private static Bundle openConnection(URL url, boolean retryProxy, @Nullable Proxy proxy, Map headers, long K, boolean allowInsecure) throws IOException {
    // With no proxy, the connection falls back to the JVM's default proxy selection.
    URLConnection connection = proxy == null ? url.openConnection() : url.openConnection(proxy);
    if (connection instanceof HttpsURLConnection) {
      // The recorded setup failure matters only for HTTPS: a non-IOException is wrapped, so
      // callers see only IOException.
      Throwable error = initError;
      if (error != null) {
        if (error instanceof IOException) {
          throw (IOException)error;
        } else {
          throw new IOException(error);
        }
      }

      ((HttpsURLConnection)connection).setSSLSocketFactory(retryProxy ? new SslSocketFactoryWrapper(socketFactory, allowInsecure) : socketFactory);
    }

    // The same value bounds both connecting and waiting for data.
    connection.setReadTimeout(timeoutMillis);
    connection.setConnectTimeout(timeoutMillis);
    // Every request carries this fixed header, whose name and value come from the string table.
    connection.setRequestProperty(decodeString(-2053342620 - 25459, 2053342620 + 13398, (int)K), decodeString(-2053342620 - 25458, 2053342620 + 6854, (int)K));
    String userInfo = url.getUserInfo();
    // Credentials embedded in the URL are sent as a header made of a fixed prefix and the Base64
    // of the user-info part, taken as is in UTF-8.
    if (userInfo != null && userInfo.length() > 0) {
      String auth = new String(Base64Codec.encode(userInfo.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      connection.setRequestProperty(decodeString(-2053342620 - 25457, -2053342620 - 3634, (int)K), decodeString(-2053342620 - 25456, -2053342620 - 14037, (int)K) + auth);
    }

    if (!headers.isEmpty()) {
      StringBuilder sb = new StringBuilder();

      // prefixed entries become request headers, the rest is sent as the request body
      for(Iterator iterator = headers.entrySet().iterator(); iterator.hasNext(); ) {
        Map.Entry entry = (Map.Entry)iterator.next();
        String key = (String)entry.getKey();
        // The prefix match is case-sensitive. Every key and value must be a String, or the casts
        // throw ClassCastException.
        if (key.startsWith(decodeString(-2053342620 - 25455, -2053342620 - 27291, (int)K))) {
          connection.setRequestProperty(key.substring(decodeString(-2053342620 - 25454, -2053342620 - 29482, (int)K).length()), (String)entry.getValue());
        } else {
          if (sb.length() > 0) {
            sb.append("");
          }

          // Only the value is URL-encoded in UTF-8; the key is appended as it is.
          sb.append(key).append("").append(URLEncoder.encode((String)entry.getValue(), StandardCharsets.UTF_8));
        }
      }

      String formData = sb.toString();
      // A body is written only when at least one non-header entry exists; setDoOutput(true) makes
      // HttpURLConnection send the request as a POST.
      if (formData.length() > 0) {
        connection.setDoOutput(true);
        OutputStream stream = connection.getOutputStream();

        try {
          stream.write(formData.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable e) {
          if (stream != null) {
            try {
              stream.close();
            } catch (Throwable closeError) {
              e.addSuppressed(closeError);
            }
          }

          throw e;
        }

        if (stream != null) {
          stream.close();
        }
      }
    }

    // getResponseCode sends the request. For any status other than 200 the body is never read, and
    // the Bundle gets the status plus a reader over the status message, or over an empty string
    // when there is none.
    if (connection instanceof HttpURLConnection) {
      HttpURLConnection httpConnection = (HttpURLConnection)connection;
      int responseCode = httpConnection.getResponseCode();
      if (responseCode != 200) {
        String errorMessage = httpConnection.getResponseMessage();
        return new Bundle<>(responseCode, new BufferedReader(new StringReader(errorMessage != null ? errorMessage : "")));
      }
    }

    // A content encoding that matches the fixed name, ignoring case, is unwrapped with
    // GZIPInputStream; a null encoding never matches. The reader uses the platform's default
    // charset.
    InputStream inputStream = connection.getInputStream();
    String encoding = connection.getContentEncoding();
    if (decodeString(-2053342620 - 25453, 2053342620 + 1659, (int)K).equalsIgnoreCase(encoding)) {
      inputStream = new GZIPInputStream(inputStream);
    }

    // The status is reported as 200 here, also for connections that are not HTTP and never had a
    // status checked.
    return new Bundle<>(200, new BufferedReader(new InputStreamReader(inputStream)));
  }

  /**
   * Puts three entries into a new map, and requestAuthToken adds two more. decodeString is keyed
   * by the low 32 bits of K itself, while the derived key goes on to the request.
   */
  public static HubAuthTokenResponse authenticate(String url, String clientId, String code, long K) throws IOException {
    long key = K ^ 0x5185bc1a9d0bL;
    Map headers = new HashMap();
    headers.put(decodeString(-1952025510 - -29104, 1952025510 - 26302, (int)K), decodeString(-1952025510 - -29105, -1952025510 - -7999, (int)K));
    headers.put(decodeString(-1952025510 - -29102, -1952025510 - -3682, (int)K), clientId);
    headers.put(decodeString(-1952025510 - -29103, -1952025510 - -8423, (int)K), code);
    return requestAuthToken(url, headers, key);
  }

  /**
   * Same as authenticate, with two more entries for idp and scope before the two that
   * requestAuthToken adds.
   */
  public static HubAuthTokenResponse authenticateWithParams(String url, String clientId, String code, long K, String idp, String scope) throws IOException {
    long key = K ^ 0x245462bc9041L;
    Map headers = new HashMap();
    headers.put(decodeString(1426172670 - (char) -16454, 1426172670 - (char) -16791, (int)K), decodeString(1426172670 - (char) -16455, 1426172670 - (char) -3739, (int)K));
    headers.put(decodeString(1426172670 - (char) -16456, 1426172670 - (char) -6538, (int)K), clientId);
    headers.put(decodeString(1426172670 - (char) -16457, -1426041600 + -(char) -5764, (int)K), code);
    headers.put(decodeString(1426172670 - (char) -16474, -1426041600 + -(char) -7113, (int)K), idp);
    headers.put(decodeString(1426172670 - (char) -16475, 1426172670 - (char) -10741, (int)K), scope);
    return requestAuthToken(url, headers, key);
  }

  /**
   * Adds two fixed entries to the caller's map, which is changed in place, and passes false for
   * allowInsecure. A retry then happens only when the host resolves to several addresses, and any
   * wrapper factory is created with false.
   */
  private static HubAuthTokenResponse requestAuthToken(String url, Map headers, long K) throws IOException {
    long key = K ^ 0x69761bcc0a23L;
    headers.put(decodeString(935053380 + (char) -19753, -935053380 - 17542, (int)K), decodeString(935053380 + (char) -19754, 935053380 + 26936, (int)K));
    headers.put(decodeString(935053380 + (char) -19751, 935053380 + 23494, (int)K), decodeString(935053380 + (char) -19752, -935053380 - 30680, (int)K));
    // The handler runs for every status: 200 gives an OK response holding the body, and any other
    // status gives an error response built from the code and body by a reflectively resolved
    // factory.
    return (HubAuthTokenResponse)fetchWithHandler(key, new URL(url), headers, false, (code, body) -> {
      if (code == 200) {
        return new HubAuthTokenResponse(body, ResponseCode.OK, "", code);
      }

      Object[] args = ReflectionCalls.args(code, body);
      Method factory = ReflectionCalls.resolve(3383691712919332031L, 55010471128695L);
      try {
        return (HubAuthTokenResponse)factory.invoke(null, args);
      } catch (InvocationTargetException e) {
        // rethrow lets the lambda pass on the factory's checked exception without declaring it.
        throw rethrow(e.getTargetException());
      } catch (IllegalAccessException e) {
        throw rethrow(e);
      }
    });
  }

  public static ObtainUserIdResponse obtainUserId(int serverId, String contentType, long K, String ownerId) throws IOException, ApiException {
    // Puts serverId into the high 32 bits and keeps the low 32 bits of K. For serverId 5 and K
    // 0x100000007, K << 32 >>> 32 gives 0x7, (long) 5 << 32 gives 0x500000000, and the result is
    // 0x500000007.
    K = (long)serverId << 32 | K << 32 >>> 32;
    long url = K ^ 0x5d4d9b154466L;
    long headers = K ^ 0x3597feb8a308L;
    Map params = new HashMap();
    params.put(decodeString(-586276110 + -(char) -28136, -586276110 - 18958, (int)K), contentType);
    params.put(decodeString(-586276110 + -(char) -28137, 586276110 + (char) -29977, (int)K), ownerId);
    // Goes through fetch, so allowInsecure is true. Unlike the other entry points, this one hands
    // the map straight to openConnection.
    return (ObtainUserIdResponse)fetch(headers, new URL(UrlBuilder.userIdUrl(url)), params, (status, body) -> {
      // The handler uses a fixed key of its own for its lookups, independent of K.
      long key = 87734543227846L;
      // A 401 gives an error response built from a fixed message; any other status except 200 uses
      // the same factory with the body instead.
      if (status == 401) {
        Object[] args = ReflectionCalls.args(decodeString(1246344630 - (char) -14513, -1246344630 - -(char) -2730, (int)key));
        Method factory = ReflectionCalls.resolve(-7258582352587965153L, key);
        try {
          return (ObtainUserIdResponse)factory.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw rethrow(e.getTargetException());
        } catch (IllegalAccessException e) {
          throw rethrow(e);
        }
      }

      if (status != 200) {
        Object[] args = ReflectionCalls.args(body);
        Method factory = ReflectionCalls.resolve(-7258582352587965153L, key);
        try {
          return (ObtainUserIdResponse)factory.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw rethrow(e.getTargetException());
        } catch (IllegalAccessException e) {
          throw rethrow(e);
        }
      }

      // A successful reply wraps the body with status OK, an empty message and 0L.
      return new ObtainUserIdResponse(body, ResponseCode.OK, "", 0L);
    });
  }

  public static Bundle sendRequest(long K, AbstractRequest request) throws IOException, ApiException {
    // Derives two keys: the second is split into a high int, passed as serverId, and its low 32
    // bits, passed as K. executeRequest joins them back into one long.
    long serverUrl = K ^ 0x14bd40c18ac7L;
    K ^= 0x2f871ccb21e8L;
    // Targets the default server with the default provider and passes true as followRedirect,
    // which reaches fetchText as allowInsecure.
    return executeRequest(UrlBuilder.serverUrl(serverUrl), (int)(K >>> 32), request, K << 32 >>> 32, Provider.DEFAULT_SERVER, true);
  }

  @NotNull
  public static Bundle sendRequestTo(int serverId, long K, String url, AbstractRequest request) throws IOException, ApiException {
    // Same packing as obtainUserId, then XORed with one constant; the result is split again,
    // because executeRequest takes the high and low halves as separate arguments.
    long requestNoRedirect = ((long)serverId << 32 | K << 32 >>> 32) ^ 0x31b5d78f4fa3L;
    // The caller gives the base URL; the custom-server provider is used and false is passed, which
    // narrows the retry rule and the wrapper factory.
    return executeRequest(url, (int)(requestNoRedirect >>> 32), request, requestNoRedirect << 32 >>> 32, Provider.CUSTOM_SERVER, false);
  }

  @NotNull
  private static Bundle executeRequest(String url, int serverId, AbstractRequest request, long K, Provider provider, boolean followRedirect) throws ApiException, IOException {
    // the key is split into a high int and a low long; every callee gets its own derived key
    K = (long)serverId << 32 | K << 32 >>> 32;
    long encryptAuth = K ^ 0x1ba30aae44e6L;
    long sessionToken = K ^ 0x13e88b21af45L;
    long fallbackProvider = K ^ 0x5411155f0954L;
    // serverId is reused to hold the high half of the key that HttpTransport.verify receives.
    serverId = (int)(fallbackProvider >>> 32);
    long fallbackLow = fallbackProvider << 32 >>> 32;
    long cmdId = K ^ 0x2222b03c2e43L;
    long seqId = K ^ 0x266f0984d064L;
    int debugMode = (int)(seqId >>> 32);
    long seqLow = seqId << 32 >>> 32;
    long encryptContent = K ^ 0x71b4769c410cL;
    int debugMode2 = (int)(encryptContent >>> 32);
    long contentLow = encryptContent << 32 >>> 32;

    // This setup call runs before buildQueryString and the path getter read the request.
    Object[] setupArgs = ReflectionCalls.args(14);
    Method requestSetup = ReflectionCalls.resolve(2724958564244058401L, K);
    try {
      requestSetup.invoke(request, setupArgs);
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw rethrow(e);
    }

    // The query is built from the request's scanned fields; an empty result leaves only the path
    // after the base URL.
    String authString = buildQueryString(request, encryptAuth);
    Object[] pathArgs = ReflectionCalls.noArgs();
    Method pathGetter = ReflectionCalls.resolve(2724822459502234876L, K);
    String path;
    try {
      path = (String)pathGetter.invoke(request, pathArgs);
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw rethrow(e);
    }

    String separator = authString.isEmpty() ? "" : "";
    // The full address is the base URL, a fixed segment from the string table, the path, and then
    // the query.
    String fullUrl = url + decodeString(1778619900 - 17672, -1778619900 - -11224, (int)K) + path + separator + authString;
    URL urlObj = new URL(fullUrl);
    // The parsed host only has to appear somewhere in the base string, not equal its host; if it
    // doesn't appear, an ApiException without a message is thrown before anything is sent.
    if (!url.contains(urlObj.getHost())) {
      throw new ApiException();
    }

    Object[] tokenArgs = ReflectionCalls.noArgs();
    Method tokenGetter = ReflectionCalls.resolve(2725059038749014788L, K);
    String authxtoken;
    try {
      authxtoken = (String)tokenGetter.invoke(request, tokenArgs);
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw rethrow(e);
    }

    // A null token gives an empty map, so no extra header or body is sent; otherwise the token
    // goes in under one fixed key.
    Map headers = authxtoken != null ? Collections.singletonMap(decodeString(1778619900 - 17671, 1778619900 - (char) -27584, (int)K), authxtoken) : Collections.emptyMap();
    // fetchText throws for any status other than 200, so the text checked below always comes from
    // a 200 reply.
    String responseText = fetchText(urlObj, headers, followRedirect, sessionToken);
    // An empty reply is rejected before verification.
    if (responseText.isEmpty()) {
      throw new IOException(decodeString(1778619900 - 17670, -1778619900 - -(char) -28771, (int)K));
    }

    Bundle verified;
    try {
      // Verifies against the requested provider only. On success the Bundle's code field holds the
      // String passed to the response setter below.
      verified = HttpTransport.verify(responseText, serverId, fallbackLow, new Provider[]{provider});
    } catch (ApiException verifyError) {
      boolean fallback = false;
      // If the text verifies with ALTERNATE but not with the requested provider,
      // RequestRetryException is thrown instead of the verification error; this check is skipped
      // when ALTERNATE was already the one requested.
      if (provider != Provider.ALTERNATE) {
        try {
          HttpTransport.verify(responseText, serverId, fallbackLow, new Provider[]{Provider.ALTERNATE});
          fallback = true;
        } catch (ApiException ignored) {
        }
      }

      if (fallback) {
        throw new RequestRetryException();
      }

      // Otherwise the reply's code is parsed. If it is a non-OK code and the reply has a non-empty
      // error message, an ApiException with that message is thrown, with the verification error as
      // its cause. A null code, OK or an empty message rethrows the original error.
      ResponseCode code = ResponseParser.parseResponseCode(cmdId, responseText);
      if (code != null && code != ResponseCode.OK) {
        String progress = ResponseParser.parseErrorMessage(responseText, debugMode, seqLow);
        if (progress != null && !progress.isEmpty()) {
          throw new ApiException(progress, verifyError);
        }
      }

      throw verifyError;
    }

    // Parsing happens only after verification succeeded.
    AbstractResponse response = (AbstractResponse)ResponseParser.parseResponse(responseText, debugMode2, contentLow);
    // The verified value is set on the parsed response before the ids are compared.
    Object[] setterArgs = ReflectionCalls.args((String)verified.code);
    Method responseSetter = ReflectionCalls.resolve(2724969179538473676L, K);
    try {
      responseSetter.invoke(response, setterArgs);
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw rethrow(e);
    }

    Object[] responseIdArgs = ReflectionCalls.noArgs();
    Method responseIdGetter = ReflectionCalls.resolve(2725219822428650313L, K);
    long responseId;
    try {
      responseId = (Long)responseIdGetter.invoke(response, responseIdArgs);
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw rethrow(e);
    }

    Object[] requestIdArgs = ReflectionCalls.noArgs();
    Method requestIdGetter = ReflectionCalls.resolve(2725140385713776636L, K);
    long requestId;
    try {
      requestId = (Long)requestIdGetter.invoke(request, requestIdArgs);
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw rethrow(e);
    }

    // A reply that verifies but carries a different id than the request is rejected.
    if (responseId != requestId) {
      throw new ApiException(decodeString(1778619900 - 17669, 1778619900 - 21214, (int)K));
    }

    // The returned Bundle pairs the parsed response with the raw reply text.
    return new Bundle<>(response, responseText);
  }

  @NotNull
  public static String buildQueryString(AbstractRequest request, long K) throws ApiException {
    StringBuilder queryBuilder = new StringBuilder();

    try {
      Iterator iterator = FieldScanner.scan(request.getClass()).iterator();

      while(iterator.hasNext()) {
        ParameterField parameterField = (ParameterField)iterator.next();
        Object value = parameterField.getter().invoke(request);
        if (value != null) {
          if (queryBuilder.length() > 0) {
            queryBuilder.append("");
          }

          queryBuilder.append(parameterField.name()).append("").append(URLEncoder.encode(value.toString(), StandardCharsets.UTF_8));
        }
      }

      return queryBuilder.toString();
    } catch (Exception e) {
      throw new ApiException(decodeString(1621991250 - (char) -29892, -1621991250 - -(char) -29102, (int)K), e);
    }
  }

  private static String decodeString(int index, int mask, int key) {
    // Only the low 16 bits pick the slot, which must fall within the 36 entries; if index ^ key
    // has low bits 0x75bd, the slot is 0x75bd ^ 0x75bc = 1.
    int slot = (index ^ key ^ 0x75bc) & 0xffff;
    // The cache is keyed by slot alone, so after the first call for a slot, later mask and key
    // values don't change what it returns.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int seed;
      // The low byte of the first encoded character picks a seed from a 256-entry table; the
      // default branch covers 255.
      switch(chars[0] & 0xff) {
      case 0:
        seed = 114;
        break;
      case 1:
        seed = 211;
        break;
      case 2:
        seed = 85;
        break;
      case 3:
        seed = 70;
        break;
      case 4:
        seed = 190;
        break;
      case 5:
        seed = 234;
        break;
      case 6:
        seed = 57;
        break;
      case 7:
        seed = 35;
        break;
      case 8:
        seed = 123;
        break;
      case 9:
        seed = 196;
        break;
      case 10:
        seed = 137;
        break;
      case 11:
        seed = 104;
        break;
      case 12:
        seed = 241;
        break;
      case 13:
        seed = 79;
        break;
      case 14:
        seed = 93;
        break;
      case 15:
        seed = 231;
        break;
      case 16:
        seed = 248;
        break;
      case 17:
        seed = 225;
        break;
      case 18:
        seed = 45;
        break;
      case 19:
        seed = 143;
        break;
      case 20:
        seed = 56;
        break;
      case 21:
        seed = 233;
        break;
      case 22:
        seed = 25;
        break;
      case 23:
        seed = 7;
        break;
      case 24:
        seed = 44;
        break;
      case 25:
        seed = 245;
        break;
      case 26:
        seed = 31;
        break;
      case 27:
        seed = 154;
        break;
      case 28:
        seed = 126;
        break;
      case 29:
        seed = 172;
        break;
      case 30:
        seed = 149;
        break;
      case 31:
        seed = 174;
        break;
      case 32:
        seed = 192;
        break;
      case 33:
        seed = 128;
        break;
      case 34:
        seed = 28;
        break;
      case 35:
        seed = 91;
        break;
      case 36:
        seed = 136;
        break;
      case 37:
        seed = 219;
        break;
      case 38:
        seed = 33;
        break;
      case 39:
        seed = 163;
        break;
      case 40:
        seed = 8;
        break;
      case 41:
        seed = 164;
        break;
      case 42:
        seed = 218;
        break;
      case 43:
        seed = 226;
        break;
      case 44:
        seed = 145;
        break;
      case 45:
        seed = 255;
        break;
      case 46:
        seed = 58;
        break;
      case 47:
        seed = 89;
        break;
      case 48:
        seed = 189;
        break;
      case 49:
        seed = 191;
        break;
      case 50:
        seed = 27;
        break;
      case 51:
        seed = 210;
        break;
      case 52:
        seed = 94;
        break;
      case 53:
        seed = 181;
        break;
      case 54:
        seed = 173;
        break;
      case 55:
        seed = 62;
        break;
      case 56:
        seed = 135;
        break;
      case 57:
        seed = 150;
        break;
      case 58:
        seed = 205;
        break;
      case 59:
        seed = 116;
        break;
      case 60:
        seed = 19;
        break;
      case 61:
        seed = 224;
        break;
      case 62:
        seed = 207;
        break;
      case 63:
        seed = 92;
        break;
      case 64:
        seed = 10;
        break;
      case 65:
        seed = 170;
        break;
      case 66:
        seed = 53;
        break;
      case 67:
        seed = 112;
        break;
      case 68:
        seed = 22;
        break;
      case 69:
        seed = 230;
        break;
      case 70:
        seed = 129;
        break;
      case 71:
        seed = 131;
        break;
      case 72:
        seed = 216;
        break;
      case 73:
        seed = 76;
        break;
      case 74:
        seed = 2;
        break;
      case 75:
        seed = 142;
        break;
      case 76:
        seed = 66;
        break;
      case 77:
        seed = 252;
        break;
      case 78:
        seed = 13;
        break;
      case 79:
        seed = 177;
        break;
      case 80:
        seed = 152;
        break;
      case 81:
        seed = 26;
        break;
      case 82:
        seed = 102;
        break;
      case 83:
        seed = 169;
        break;
      case 84:
        seed = 171;
        break;
      case 85:
        seed = 15;
        break;
      case 86:
        seed = 100;
        break;
      case 87:
        seed = 65;
        break;
      case 88:
        seed = 98;
        break;
      case 89:
        seed = 178;
        break;
      case 90:
        seed = 83;
        break;
      case 91:
        seed = 1;
        break;
      case 92:
        seed = 176;
        break;
      case 93:
        seed = 78;
        break;
      case 94:
        seed = 51;
        break;
      case 95:
        seed = 208;
        break;
      case 96:
        seed = 90;
        break;
      case 97:
        seed = 118;
        break;
      case 98:
        seed = 54;
        break;
      case 99:
        seed = 20;
        break;
      case 100:
        seed = 130;
        break;
      case 101:
        seed = 95;
        break;
      case 102:
        seed = 18;
        break;
      case 103:
        seed = 97;
        break;
      case 104:
        seed = 132;
        break;
      case 105:
        seed = 16;
        break;
      case 106:
        seed = 253;
        break;
      case 107:
        seed = 72;
        break;
      case 108:
        seed = 209;
        break;
      case 109:
        seed = 84;
        break;
      case 110:
        seed = 121;
        break;
      case 111:
        seed = 146;
        break;
      case 112:
        seed = 200;
        break;
      case 113:
        seed = 251;
        break;
      case 114:
        seed = 193;
        break;
      case 115:
        seed = 87;
        break;
      case 116:
        seed = 0;
        break;
      case 117:
        seed = 68;
        break;
      case 118:
        seed = 67;
        break;
      case 119:
        seed = 201;
        break;
      case 120:
        seed = 82;
        break;
      case 121:
        seed = 151;
        break;
      case 122:
        seed = 103;
        break;
      case 123:
        seed = 153;
        break;
      case 124:
        seed = 110;
        break;
      case 125:
        seed = 101;
        break;
      case 126:
        seed = 183;
        break;
      case 127:
        seed = 199;
        break;
      case 128:
        seed = 221;
        break;
      case 129:
        seed = 247;
        break;
      case 130:
        seed = 160;
        break;
      case 131:
        seed = 250;
        break;
      case 132:
        seed = 156;
        break;
      case 133:
        seed = 39;
        break;
      case 134:
        seed = 75;
        break;
      case 135:
        seed = 17;
        break;
      case 136:
        seed = 14;
        break;
      case 137:
        seed = 202;
        break;
      case 138:
        seed = 195;
        break;
      case 139:
        seed = 52;
        break;
      case 140:
        seed = 238;
        break;
      case 141:
        seed = 105;
        break;
      case 142:
        seed = 60;
        break;
      case 143:
        seed = 180;
        break;
      case 144:
        seed = 141;
        break;
      case 145:
        seed = 122;
        break;
      case 146:
        seed = 61;
        break;
      case 147:
        seed = 109;
        break;
      case 148:
        seed = 148;
        break;
      case 149:
        seed = 179;
        break;
      case 150:
        seed = 86;
        break;
      case 151:
        seed = 242;
        break;
      case 152:
        seed = 81;
        break;
      case 153:
        seed = 3;
        break;
      case 154:
        seed = 244;
        break;
      case 155:
        seed = 228;
        break;
      case 156:
        seed = 113;
        break;
      case 157:
        seed = 166;
        break;
      case 158:
        seed = 36;
        break;
      case 159:
        seed = 239;
        break;
      case 160:
        seed = 227;
        break;
      case 161:
        seed = 29;
        break;
      case 162:
        seed = 235;
        break;
      case 163:
        seed = 155;
        break;
      case 164:
        seed = 23;
        break;
      case 165:
        seed = 147;
        break;
      case 166:
        seed = 168;
        break;
      case 167:
        seed = 55;
        break;
      case 168:
        seed = 88;
        break;
      case 169:
        seed = 32;
        break;
      case 170:
        seed = 222;
        break;
      case 171:
        seed = 144;
        break;
      case 172:
        seed = 214;
        break;
      case 173:
        seed = 212;
        break;
      case 174:
        seed = 77;
        break;
      case 175:
        seed = 127;
        break;
      case 176:
        seed = 50;
        break;
      case 177:
        seed = 108;
        break;
      case 178:
        seed = 237;
        break;
      case 179:
        seed = 38;
        break;
      case 180:
        seed = 220;
        break;
      case 181:
        seed = 162;
        break;
      case 182:
        seed = 71;
        break;
      case 183:
        seed = 21;
        break;
      case 184:
        seed = 34;
        break;
      case 185:
        seed = 41;
        break;
      case 186:
        seed = 63;
        break;
      case 187:
        seed = 182;
        break;
      case 188:
        seed = 5;
        break;
      case 189:
        seed = 40;
        break;
      case 190:
        seed = 140;
        break;
      case 191:
        seed = 12;
        break;
      case 192:
        seed = 175;
        break;
      case 193:
        seed = 64;
        break;
      case 194:
        seed = 197;
        break;
      case 195:
        seed = 119;
        break;
      case 196:
        seed = 37;
        break;
      case 197:
        seed = 24;
        break;
      case 198:
        seed = 158;
        break;
      case 199:
        seed = 215;
        break;
      case 200:
        seed = 232;
        break;
      case 201:
        seed = 6;
        break;
      case 202:
        seed = 249;
        break;
      case 203:
        seed = 59;
        break;
      case 204:
        seed = 69;
        break;
      case 205:
        seed = 184;
        break;
      case 206:
        seed = 243;
        break;
      case 207:
        seed = 240;
        break;
      case 208:
        seed = 120;
        break;
      case 209:
        seed = 80;
        break;
      case 210:
        seed = 203;
        break;
      case 211:
        seed = 73;
        break;
      case 212:
        seed = 223;
        break;
      case 213:
        seed = 124;
        break;
      case 214:
        seed = 254;
        break;
      case 215:
        seed = 111;
        break;
      case 216:
        seed = 47;
        break;
      case 217:
        seed = 246;
        break;
      case 218:
        seed = 204;
        break;
      case 219:
        seed = 49;
        break;
      case 220:
        seed = 133;
        break;
      case 221:
        seed = 167;
        break;
      case 222:
        seed = 115;
        break;
      case 223:
        seed = 213;
        break;
      case 224:
        seed = 159;
        break;
      case 225:
        seed = 99;
        break;
      case 226:
        seed = 187;
        break;
      case 227:
        seed = 48;
        break;
      case 228:
        seed = 198;
        break;
      case 229:
        seed = 157;
        break;
      case 230:
        seed = 106;
        break;
      case 231:
        seed = 229;
        break;
      case 232:
        seed = 46;
        break;
      case 233:
        seed = 139;
        break;
      case 234:
        seed = 125;
        break;
      case 235:
        seed = 138;
        break;
      case 236:
        seed = 9;
        break;
      case 237:
        seed = 96;
        break;
      case 238:
        seed = 161;
        break;
      case 239:
        seed = 117;
        break;
      case 240:
        seed = 165;
        break;
      case 241:
        seed = 206;
        break;
      case 242:
        seed = 11;
        break;
      case 243:
        seed = 194;
        break;
      case 244:
        seed = 236;
        break;
      case 245:
        seed = 217;
        break;
      case 246:
        seed = 30;
        break;
      case 247:
        seed = 188;
        break;
      case 248:
        seed = 185;
        break;
      case 249:
        seed = 42;
        break;
      case 250:
        seed = 43;
        break;
      case 251:
        seed = 74;
        break;
      case 252:
        seed = 4;
        break;
      case 253:
        seed = 134;
        break;
      case 254:
        seed = 107;
        break;
      default:
        seed = 186;
      }

      // Even and odd positions get separate running keys, taken from the low byte and the second
      // byte of mask ^ key, each minus the seed and wrapped into 0 to 255. For combined 0x1234 and
      // seed 0x50: 0x34 - 0x50 = -28, wrapped to 228; 0x12 - 0x50 = -62, wrapped to 194.
      int combined = mask ^ key;
      int evenKey = (combined & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((combined & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for(int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          // After each character is decoded, its key is rotated right by 3 within 8 bits and XORed
          // with that decoded character, so each character depends on all earlier ones of the same
          // parity; for example a key of 0x01 rotates to 0x20 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      // The decoded string is interned and stored, so later lookups of this slot return the same
      // instance.
      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  // throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
