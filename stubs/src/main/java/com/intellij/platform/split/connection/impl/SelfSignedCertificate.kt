// Stand-in for the host platform: the host's self-signed certificate, which carries the licence-server URL, and the product it describes.
package com.intellij.platform.split.connection.impl

import kotlinx.serialization.Serializable
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.DERUTF8String
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.cert.X509Certificate
import java.util.Date

object SelfSignedCertificate {
  /** The extension that holds the licence-server URL (an id under the UUID arc, minted for this stand-in). */
  val flsUrlIdentifier: ASN1ObjectIdentifier = ASN1ObjectIdentifier("2.25.178641206045813036724360318865828807109")

  /** A new self-signed certificate for [hostName], with the licence-server URL as an extension when there is one. */
  fun generate(hostName: String, licenseServerUrl: String?): X509Certificate {
    val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    val name = X500Name("CN=$hostName")
    val now = System.currentTimeMillis()
    val builder = JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), Date(now - 60_000), Date(now + 86_400_000), name, keys.public)
    if (licenseServerUrl != null) builder.addExtension(flsUrlIdentifier, false, DERUTF8String(licenseServerUrl))
    val signer = JcaContentSignerBuilder("SHA256withRSA").build(keys.private)
    return JcaX509CertificateConverter().getCertificate(builder.build(signer))
  }

  @Serializable
  data class ProductInfo(
    val name: String,
    val effectivePlatformPrefix: String,
    val releaseVersion: Int,
    val releaseDate: String,
    val hostStamp: String? = null,
    val isCE: Boolean = false,
    val plugins: List<PluginInfo> = emptyList(),
  )

  @Serializable
  data class PluginInfo(
    val name: String,
    val id: String,
    val productCode: String? = null,
    val releaseDate: String? = null,
    val releaseVersion: Int = 0,
    val optional: Boolean = false,
  )
}
