package com.brabelio.client.plugin;

import com.brabelio.client.core.LicenseException;
import com.brabelio.ui.LicenseContext;
import com.brabelio.ui.LinkProvider;
import com.plugin.licensing.core.ContextHolder;
import com.valmetix.data.model.LicenseInfo;
import java.util.List;

/** Shows licence errors and licence details to the user. */
public interface ErrorPresenter extends ContextHolder {
  void showError(LicenseContext options);

  void showException(LicenseContext options, LicenseException exception);

  /**
   * Returns the lines that show the given licence's details for the given context.
   */
  List<String> getLicenseInfoLines(LicenseContext options, LicenseInfo info);

  /** Tells that the licence ends soon; {@code true} when the user may go on working. */
  boolean showSoftError(LicenseContext options, boolean company, boolean permanent);

  /** Tells that the licence has ended; {@code true} when the user may go on working. */
  boolean showHardError(LicenseContext options, boolean company, boolean permanent);

  /**
   * Tells the user a wallet was added, with the same company and permanent flags as the soft and
   * hard errors.
   */
  void showWalletAdded(LicenseContext options, boolean company, boolean permanent);

  String getWalletDetailsMessage(LicenseContext options, boolean company);

  String getReLicenseUrl(LicenseContext options, boolean company);

  LinkProvider getLinkProvider();
}
