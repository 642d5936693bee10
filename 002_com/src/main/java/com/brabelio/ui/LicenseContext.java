package com.brabelio.ui;

import com.brabelio.client.core.ActivityTracker;
import com.brabelio.client.core.LicenseException;
import com.valmetix.core.licensing.Descriptor;
import com.valmetix.core.licensing.LicensedEntity;
import com.valmetix.internal.UserIdStore;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a licence dialog works on: the product it was opened for, the paid plug-ins with their licence trackers,
 * and the account store.
 */
public class LicenseContext {
  private final UserIdStore principal;
  private final Descriptor descriptor;
  private final String title;
  private final Map<Descriptor, ActivityTracker> trackers = new LinkedHashMap<>();
  private volatile Descriptor selectedPlugin;
  private volatile boolean pending;

  public LicenseContext(UserIdStore principal, Descriptor descriptor, String title) {
    this.principal = principal;
    this.descriptor = descriptor;
    this.title = title;
    trackers.put(descriptor, new ActivityTracker(descriptor));
  }

  public UserIdStore getPrincipal() { return principal; }

  public UserIdStore getAccountSettings() { return principal; }

  public Descriptor getDescriptor() { return descriptor; }

  public Descriptor getDefaultPlugin() { return descriptor; }

  public Descriptor getSelectedPlugin() { return selectedPlugin; }

  public void setSelectedPlugin(Descriptor plugin) { selectedPlugin = plugin; }

  public String getTitle() { return title; }

  public String productCode() { return descriptor.getId(); }

  public String productName() { return descriptor.getName(); }

  public synchronized Collection<Descriptor> getPlugins() { return new ArrayList<>(trackers.keySet()); }

  public synchronized ActivityTracker getTracker(Descriptor plugin) { return trackers.get(plugin); }

  /** The licence sources of a product. */
  public Collection<LicensedEntity<?>> getEntries(Descriptor plugin) {
    ActivityTracker tracker = getTracker(plugin);
    return tracker == null ? List.of() : tracker.getEntries();
  }

  /** Licenses the product from the source; fails when the source holds no licence. */
  public void applyLicense(Descriptor plugin, LicensedEntity<?> source) throws LicenseException {
    ActivityTracker tracker = getTracker(plugin);
    if (tracker == null) throw new LicenseException("not a product of this dialog: " + plugin);
    tracker.apply(source);
  }

  public void setPending(boolean pending) { this.pending = pending; }
}
