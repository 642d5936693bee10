package com.jetbrains.crypto;

import java.security.cert.X509Certificate;
import java.util.Date;

/** A checked licence certificate: whom it was issued to and until when it holds. */
public record Handle(String subject, String serialNumber, Date notAfter) {
  public static Handle fromCertificate(X509Certificate certificate) {
    return new Handle(certificate.getSubjectX500Principal().getName(), certificate.getSerialNumber().toString(16), certificate.getNotAfter());
  }
}
