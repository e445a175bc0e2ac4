/*
 * Data-binding property IDs: zero stands for all properties, one for studentOpus.
 */
package com.torsarex.home;

public class BR {
  public static final int _all = 0;

  public static final int studentOpus = 1;
}
