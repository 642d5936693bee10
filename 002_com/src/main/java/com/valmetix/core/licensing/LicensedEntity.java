package com.valmetix.core.licensing;

import com.brabelio.client.common.Stoppable;
import com.valmetix.data.model.LicenseInfo;
import java.util.function.Consumer;

/** One source a product's licence can come from; tells its holder of each licence it finds. */
public interface LicensedEntity<T> extends Stoppable {
  /** The licence this source holds, {@code null} while it has none. */
  LicenseInfo getLicenseInfo();

  /**
   * Called once for each licence this source finds.
   */
  void setHandler(Consumer<? super T> handler);

  /** Stops looking for a licence. */
  void cancel();

  /**
   * Stopping a source is the same as cancelling it, so implementations override cancel rather than
   * stop.
   */
  @Override default void stop() { cancel(); }
}
