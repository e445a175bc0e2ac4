package com.torsarex.community;

/**
 * Generated class for Data Binding.
 */
public class BR {
  /**
   * Binding ids are indexes into the generated variable table; 0 means every bound variable.
   */
  public static final int _all = 0;

  public static final int studentOpus = 1;
}
