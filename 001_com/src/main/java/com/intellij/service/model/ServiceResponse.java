package com.intellij.service.model;

/**
 * Has no members of its own, so it only names a type.
 */
public interface ServiceResponse {
}
