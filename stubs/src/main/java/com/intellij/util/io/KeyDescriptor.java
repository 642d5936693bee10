// Stand-in for the host platform: writes, reads and compares index keys.
package com.intellij.util.io;

/**
 * Has no getHashCode or isEqual, unlike the platform's, which inherits them from EqualityPolicy.
 */
public interface KeyDescriptor<T> extends DataExternalizer<T> {}
