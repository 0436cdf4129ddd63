/*
 * Integer ids for data-binding variables. _all is 0 and the named variables run from 1 to 11, in
 * alphabetical order of their names.
 */
package com.renvenix.golo3.lib;

public class BR {
  /**
   * Zero is reserved for _all, so no named variable uses it.
   */
  public static final int _all = 0;

  public static final int accountPswLoginHanlder = 1;

  public static final int loginHanlder = 2;

  public static final int loginRegisterHanlder = 3;

  public static final int maintences = 4;

  public static final int prefectInfoHanlder = 5;

  public static final int record = 6;

  public static final int registHanlder = 7;

  public static final int resetPswHanlder = 8;

  public static final int selectPicHanlder = 9;

  public static final int smsCodeLoginHanlder = 10;

  public static final int userInfoManager = 11;
}
