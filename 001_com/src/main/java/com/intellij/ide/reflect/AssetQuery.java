package com.intellij.ide.reflect;

public class AssetQuery {
}
