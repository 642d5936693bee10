// Stand-in for the vendor's licence-token signature check: the vendor's key doesn't ship with this build, so no token is ever verified.
package com.valmetix.internal;

import com.brabelio.client.plugin.support.Verifier;

/**
 * Answers the queries about a licence token. A token counts only when its signature checks out against the
 * vendor's key; this build ships no key, so no token is ever verified and every query gets the answer that
 * refuses it: not verified, no value, revoked, not valid.
 */
public final class LicenseVerifier implements Verifier {
  public LicenseVerifier(Object subject) {}

  @Override
  public Object evaluate(Object query) {
    // Revoked is the one query answered true, so every token counts as revoked.
    if (query instanceof RevokedQuery) return Boolean.TRUE;
    // Each yes/no query answers false. Any other query, such as a value query, gets null, meaning
    // no value.
    if (query instanceof CheckFlagQuery || query instanceof EqualityQuery || query instanceof ValidationRequest
        || query instanceof com.brabelio.client.plugin.support.FallbackQuery) return Boolean.FALSE;
    return null;
  }
}
