package com.intellij.ide.actionhelpers;

/** The settings of a licensed service shown in a banner. */
public interface ServiceGroup {
    /**
     * The only abstract member, so a ServiceGroup can be written as a lambda.
     */
    void updateAiLicenseState();

    /** Applies what the user changed: the licence state is brought up to date. */
    default void applyChanges() {
        updateAiLicenseState();
    }
}
