/*
 * Holds one permission-name string constant, nested under permission.
 */
package com.lib.lib_getui;

public final class Manifest {
  public static final class permission {
    public static final String ddz="getui.permission.GetuiService.com.tencent.tmgp.ddz";
  }
}
