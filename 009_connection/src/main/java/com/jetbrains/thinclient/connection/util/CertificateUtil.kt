package com.jetbrains.thinclient.connection.util

import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import java.security.cert.X509Certificate

/** The text value of the certificate's extension [id] (an object identifier), or null when it has none. */
fun getCertExtensionValue(certificate: X509Certificate, id: String): String? {
  val encoded = certificate.getExtensionValue(id) ?: return null
  // getExtensionValue returns the DER octet string that wraps the value, so it is unwrapped before
  // parsing. A value that is not a string type yields null.
  val value = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(encoded).octets)
  return (value as? ASN1String)?.string
}
