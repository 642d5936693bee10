/*
 * Interface with one method that returns a Date for an int flag mask and an offset.
 */
package com.intellij.v.v;

import java.util.Date;

public interface b {

  Date j_3(final int flagMask, final long offset);
}
