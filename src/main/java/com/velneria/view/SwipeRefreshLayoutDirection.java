/*
 * Directions a swipe refresh may follow, each tied to an int code that getFromInt maps back.
 */
package com.velneria.view;

/**
 * Enumeration of swipe refresh directions. Default is BOTH.
 */
public enum SwipeRefreshLayoutDirection {
  TOP(0), BOTTOM(1), BOTH(2);

  private int mValue;

  SwipeRefreshLayoutDirection(int value) {
    mValue = value;
  }

  /**
   * Unknown codes, e.g. 5, return BOTH.
   */
  public static SwipeRefreshLayoutDirection getFromInt(int value) {
    for (SwipeRefreshLayoutDirection position : values()) {
      if (position.mValue == value) {
        return position;
      }
    }
    return BOTH;
  }
}
