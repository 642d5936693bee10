// Stand-in for the host platform: a semantic version.
package com.intellij.util.text;

public final class SemVer implements Comparable<SemVer> {
  private final String rawVersion;
  private final int major;
  private final int minor;
  private final int patch;
  private final String preRelease;

  public SemVer(String rawVersion, int major, int minor, int patch) { this(rawVersion, major, minor, patch, null); }

  public SemVer(String rawVersion, int major, int minor, int patch, String preRelease) {
    this.rawVersion = rawVersion;
    this.major = major;
    this.minor = minor;
    this.patch = patch;
    this.preRelease = preRelease;
  }

  public String getRawVersion() { return rawVersion; }
  public int getMajor() { return major; }
  public int getMinor() { return minor; }
  public int getPatch() { return patch; }
  public String getPreRelease() { return preRelease; }

  public boolean isGreaterOrEqualThan(int major, int minor, int patch) { return compareTo(new SemVer("", major, minor, patch)) >= 0; }

  public boolean isGreaterOrEqualThan(SemVer other) { return compareTo(other) >= 0; }

  @Override
  public int compareTo(SemVer o) {
    if (major != o.major) return Integer.compare(major, o.major);
    if (minor != o.minor) return Integer.compare(minor, o.minor);
    // Pre-release is ignored here, so 1.0.0-beta equals 1.0.0; the platform ranks it lower.
    return Integer.compare(patch, o.patch);
  }

  public static SemVer parseFromText(String text) {
    if (text == null) return null;
    String[] parts = text.split("[.-]");
    try {
      int major = Integer.parseInt(parts[0]);
      int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
      int patch = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
      return new SemVer(text, major, minor, patch);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  @Override public boolean equals(Object o) { return o instanceof SemVer s && compareTo(s) == 0; }

  @Override public int hashCode() { return (major * 31 + minor) * 31 + patch; }

  @Override public String toString() { return rawVersion; }
}
