// Stand-in for the host platform: `certs [strict|relaxed] [issuer-check]` makes a root, an intermediate and a leaf certificate with
// bouncycastle and asks the certificate-chain verifier to build and check the leaf's chain.
package launcher;

import com.intellij.openapi.project.Project;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class CertsCommand implements Command {
  private static final String VERIFIER = "com.jetbrains.codeWithMe.certificates.CertificateChainVerifier";

  @Override
  public void run(Project project, List<String> args, PrintStream out) throws Exception {
    boolean strict = !args.contains("relaxed");
    boolean issuerCheck = args.contains("issuer-check");
    KeyPair rootKeys = keys(), intermediateKeys = keys(), leafKeys = keys();
    byte[] root = certificate("CN=Test Root", "CN=Test Root", rootKeys.getPublic(), rootKeys.getPrivate(), true);
    byte[] intermediate = certificate("CN=Test Intermediate", "CN=Test Root", intermediateKeys.getPublic(), rootKeys.getPrivate(), true);
    byte[] leaf = certificate("CN=Test Leaf", "CN=Test Intermediate", leafKeys.getPublic(), intermediateKeys.getPrivate(), false);
    out.println("chain: Test Leaf <- Test Intermediate <- Test Root (trusted); " + (strict ? "strict" : "relaxed") +
                (issuerCheck ? ", issuer check" : ""));
    Object verifier = Class.forName(VERIFIER).getConstructor(Collection.class, byte[].class, boolean.class)
      .newInstance(List.of(root), new byte[0], issuerCheck);
    try {
      Object chain = verifier.getClass().getMethod("buildChain", byte[].class, Collection.class, boolean.class)
        .invoke(verifier, leaf, List.of(intermediate), strict);
      Object path = chain.getClass().getMethod("getCertPath").invoke(chain);
      out.println("valid chain of " + ((java.security.cert.CertPath) path).getCertificates().size() + " certificates");
    } catch (InvocationTargetException e) {
      out.println("failed: " + Invocations.describe(e.getTargetException()));
    }
  }

  private static KeyPair keys() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    return generator.generateKeyPair();
  }

  private static byte[] certificate(String subject, String issuer, PublicKey key, PrivateKey signer, boolean ca) throws Exception {
    long now = System.currentTimeMillis();
    JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(System.nanoTime()),
      new Date(now - 3_600_000L), new Date(now + 86_400_000L), new X500Name(subject), key);
    builder.addExtension(Extension.basicConstraints, true, ca ? new BasicConstraints(1) : new BasicConstraints(false));
    builder.addExtension(Extension.keyUsage, true, new KeyUsage(ca ? KeyUsage.keyCertSign | KeyUsage.cRLSign : KeyUsage.digitalSignature));
    return builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)).getEncoded();
  }
}
