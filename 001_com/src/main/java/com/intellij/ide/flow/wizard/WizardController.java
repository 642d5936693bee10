package com.intellij.ide.flow.wizard;

public class WizardController {
}
