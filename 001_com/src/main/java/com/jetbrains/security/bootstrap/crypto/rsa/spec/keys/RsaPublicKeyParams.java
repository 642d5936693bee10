package com.jetbrains.security.bootstrap.crypto.rsa.spec.keys;

public class RsaPublicKeyParams {
}
