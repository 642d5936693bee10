// Stand-in for the host platform: merges a Velocity template with attributes (hands on to Apache Velocity).
package com.intellij.ide.fileTemplates;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;

public final class FileTemplateUtil {
  private static final VelocityEngine ENGINE = new VelocityEngine();

  static {
    ENGINE.setProperty(RuntimeConstants.RUNTIME_REFERENCES_STRICT, false);
    ENGINE.init();
  }

  private FileTemplateUtil() {}

  /**
   * The line-separator flag is ignored; the platform's honours it.
   */
  public static String mergeTemplate(Map<?, ?> attributes, String content, boolean useSystemLineSeparators) throws IOException {
    VelocityContext context = new VelocityContext();
    attributes.forEach((k, v) -> context.put(String.valueOf(k), v));
    StringWriter out = new StringWriter();
    try {
      ENGINE.evaluate(context, out, "template", content);
    } catch (RuntimeException e) {
      throw new IOException("cannot merge template: " + e.getMessage(), e);
    }
    return out.toString();
  }
}
