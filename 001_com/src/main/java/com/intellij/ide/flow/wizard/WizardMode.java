package com.intellij.ide.flow.wizard;

public interface WizardMode {
}
