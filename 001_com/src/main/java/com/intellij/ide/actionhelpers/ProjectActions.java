package com.intellij.ide.actionhelpers;

public class ProjectActions {
}
