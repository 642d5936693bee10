package com.intellij.ide.debugger;

import com.intellij.ide.reflect.ThrowableWrapper;
import com.intellij.runtime.state.ThreadStateProbe;
import java.util.List;
import com.intellij.ide.debugger.render.ReportHandler;

/**
 * The key, flags and descriptor change position from method to method, so match each call to its
 * signature by type. Swapped booleans still compile.
 */
public interface LicenseStore extends com.intellij.ide.license.LicenseStore {
    public void showErrorMessage(int code, ActionDescriptor descriptor, long key);

    public void showReportError(long key, ActionDescriptor descriptor, ThrowableWrapper error);

    public List collectDates(ActionDescriptor descriptor, long key, ThreadStateProbe probe);

    /**
     * Takes the same four arguments as confirm but returns a result instead of a boolean.
     */
    public ReportResult showChoice(ActionDescriptor descriptor, boolean forDescriptor, boolean variant, long key);

    public boolean confirm(ActionDescriptor descriptor, boolean forDescriptor, boolean variant, long key);

    public void showQuestion(ActionDescriptor descriptor, boolean forDescriptor, int keyHigh, boolean variant, long key);

    public String describe(ActionDescriptor descriptor, boolean forDescriptor, long key);

    public String getDescription(ActionDescriptor descriptor, long key, boolean forDescriptor);

    public String getLink(ActionDescriptor descriptor, long key, boolean forDescriptor);

    public String getTitle(int keyHigh, ActionDescriptor descriptor, boolean forDescriptor, long key);

    public String getSupportText(ActionDescriptor descriptor, long key, boolean forDescriptor);

    public ReportHandler getHandler(long key);

    public String getCopyright(long key, ActionDescriptor descriptor);

    public String getVersion(ActionDescriptor descriptor, long key);

    public String getBuildNumber(ActionDescriptor descriptor, long key);

    /**
     * The text to localize comes last here, while getResource takes its item first and the key
     * second.
     */
    public String getLocalized(long key, ActionDescriptor descriptor, String value);

    public String getResource(String item, long key);
}
