package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.ui.Messages

/** The dialogs a guest sees when its connection ends; each calls [onOk] once it is closed. */
object GuestNotifications {
  /**
   * Every dialog here goes through show, so onOk runs only after the dialog returns.
   */
  fun showGuestLimitReachedDialog(onOk: (() -> Unit)?) = show(CodeWithMeCommonBundle.message("guest.dialog.guest.limit.reached"), onOk)

  fun showNoRetriesLeftDialog(onOk: (() -> Unit)?) = show(CodeWithMeCommonBundle.message("guest.dialog.no.retries.left"), onOk)

  fun showSessionNotFoundDialog(sessionLink: String, onOk: (() -> Unit)?) =
    show(CodeWithMeCommonBundle.message("guest.dialog.session.not.found", sessionLink), onOk)

  /**
   * Only a null message falls back to the bundle text; an empty string is shown as it is.
   */
  fun showCwmConnectionDeclinedDialog(message: String?, onOk: (() -> Unit)?) =
    show(message ?: CodeWithMeCommonBundle.message("guest.dialog.connection.declined"), onOk)

  fun showFreeSessionEndedDialog(onOk: (() -> Unit)?) = show(CodeWithMeCommonBundle.message("guest.dialog.free.session.ended"), onOk)

  fun showKickedByHostDialog(onOk: (() -> Unit)?) = show(CodeWithMeCommonBundle.message("guest.dialog.kicked.by.host"), onOk)

  fun showSessionEndedByHostDialog(hostUsername: String?, onOk: (() -> Unit)?) =
    show(hostMessage("guest.dialog.session.ended", hostUsername), onOk)

  fun showCwmHostExitingDialog(hostUsername: String?, onOk: (() -> Unit)?) =
    show(hostMessage("guest.dialog.host.exiting", hostUsername), onOk)

  fun showCwmErrorDialog(guestUsername: String, onOk: (() -> Unit)?) =
    show(CodeWithMeCommonBundle.message("guest.dialog.error", guestUsername), onOk)

  /**
   * With a host name the key gets a ".by" suffix, e.g. "guest.dialog.session.ended.by" filled with
   * the name.
   */
  private fun hostMessage(key: String, hostUsername: String?): String =
    if (hostUsername == null) CodeWithMeCommonBundle.message(key) else CodeWithMeCommonBundle.message("$key.by", hostUsername)

  private fun show(text: String, onOk: (() -> Unit)?) {
    Messages.showErrorDialog(text, CodeWithMeCommonBundle.message("guest.dialog.title"))
    // A null onOk just shows the dialog.
    onOk?.invoke()
  }
}
