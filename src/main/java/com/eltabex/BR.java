/*
 * Holds binding variable id 0, named _all, which the data binding mapper resolves back to that
 * name.
 */
package com.eltabex;

public class BR {
  public static final int _all = 0;
}
