package com.jetbrains.crypto;

/** Turns an HTTP status and body into a result. */
@FunctionalInterface
public interface ResponseHandler {
  Object handle(int code, String body);
}
