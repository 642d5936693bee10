package com.jetbrains.certificates;

/** A certificate of the chain was revoked. */
public class RevokedCertificateException extends InvalidCertificateException {
  public RevokedCertificateException(CertificateParser parser, String message) { super(parser, message); }
}
