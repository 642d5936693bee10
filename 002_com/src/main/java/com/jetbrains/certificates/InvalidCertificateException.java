package com.jetbrains.certificates;

/** The certificate chain did not check out. */
public class InvalidCertificateException extends Exception {
  private final transient CertificateParser parser;

  public InvalidCertificateException(CertificateParser parser, String message) {
    super(message);
    this.parser = parser;
  }
}
