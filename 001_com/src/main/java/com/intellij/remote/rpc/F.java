package com.intellij.remote.rpc;

public class F {
}
