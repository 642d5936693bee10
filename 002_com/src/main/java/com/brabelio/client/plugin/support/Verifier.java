package com.brabelio.client.plugin.support;

/** Answers queries about a licence. */
public interface Verifier {
  Object evaluate(Object query);
}
