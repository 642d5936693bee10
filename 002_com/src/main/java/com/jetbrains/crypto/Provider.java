package com.jetbrains.crypto;

import com.jetbrains.security.crypto.impl.rsa.keys.params.RsaKeyParameters;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

/** The licence servers whose signatures a response may carry, and the RSA signature check. */
public enum Provider {
  DEFAULT_SERVER, CUSTOM_SERVER, ALTERNATE;

  /** The signature scheme of a JCA algorithm name such as {@code SHA256withRSA}: the algorithm and its digest, {@code null} when not RSA. */
  public static Bundle<String, String> forAlgorithm(String algorithm, long key) {
    if (algorithm == null) return null;
    int with = algorithm.toUpperCase().indexOf("WITHRSA");
    return with <= 0 ? null : new Bundle<>(algorithm, algorithm.substring(0, with));
  }

  /** Whether {@code signature} is the RSA signature of {@code data} under the key, in the scheme {@code forAlgorithm} gave. */
  public static boolean verify(Bundle<String, String> scheme, RsaKeyParameters key, byte[] data, long salt, byte[] signature) {
    try {
      PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getExponent()));
      Signature verifier = Signature.getInstance(scheme.code);
      verifier.initVerify(publicKey);
      verifier.update(data);
      return verifier.verify(signature);
    } catch (GeneralSecurityException e) {
      return false;
    }
  }

  static BigInteger one() { return BigInteger.ONE; }
}
