/*
 * Integer identifier constants, with _all set to 0 and studentOpus set to 1.
 */
package com.chad.library;

public class BR {
  public static final int _all = 0;

  public static final int studentOpus = 1;
}
