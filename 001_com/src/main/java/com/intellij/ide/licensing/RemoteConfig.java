package com.intellij.ide.licensing;

public interface RemoteConfig {
}
