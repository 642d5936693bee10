package com.intellij.ide.ticket.settings;

import com.intellij.ide.debugger.render.ConsentHandle;


/**
 * Adds nothing to ConsentHandle and serves only as a narrower type.
 */
public interface LocationSettings extends ConsentHandle {
}
