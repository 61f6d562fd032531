/*
 * Layout size sentinels whose values, -1 and -2, equal Android's ViewGroup.LayoutParams
 * MATCH_PARENT and WRAP_CONTENT.
 */
package com.torlarex.app.mode.constant;

public class Dimen {
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
}
