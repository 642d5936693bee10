// Stand-in for the host platform: the anonymised machine id used by usage statistics.
package com.intellij.internal.statistic.eventLog.fus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  private MachineIdManager() {}

  /** A one-way hash of the raw id, so the raw id never leaves the machine. */
  public String getAnonymizedMachineId(String rawMachineId) {
    if (rawMachineId == null) return null;
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(rawMachineId.getBytes(StandardCharsets.UTF_8));
      return HexFormat.of().formatHex(digest);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
