package com.brabelio.client.core;

import com.valmetix.core.licensing.Descriptor;
import com.valmetix.core.licensing.LicensedEntity;
import com.valmetix.data.model.LicenseInfo;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tracks the licence of one product: its licence sources and the licence taken from one of them. */
public class ActivityTracker {
  private final Descriptor descriptor;
  /**
   * Copy-on-write, so callers can iterate the live list returned by getEntries while entries are
   * added.
   */
  private final List<LicensedEntity<?>> entries = new CopyOnWriteArrayList<>();
  /**
   * Volatile so that isActive on another thread sees the licence applied last.
   */
  private volatile LicenseInfo license;

  public ActivityTracker(Descriptor descriptor) { this.descriptor = descriptor; }

  public Descriptor getDescriptor() { return descriptor; }

  public Collection<LicensedEntity<?>> getEntries() { return entries; }

  public LicenseInfo getLicense() { return license; }

  /** Takes the licence the source holds; a source without a licence licenses nothing. */
  public void apply(LicensedEntity<?> source) throws LicenseException {
    LicenseInfo info = source.getLicenseInfo();
    // A source without a licence leaves any earlier licence in place.
    if (info == null) throw new LicenseException("no licence from " + source + " for " + descriptor);
    license = info;
  }

  /** Whether the product has a valid licence. */
  public boolean isActive() {
    // Read once into a local, so the null check and isValid see the same licence.
    LicenseInfo info = license;
    return info != null && info.isValid();
  }
}
