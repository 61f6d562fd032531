/*
 * Whether a location must be set: 0 not needed, 1 needed.
 */
package com.torlarex.base_lib.model.enumtype;

public class NeedSetAddressType
{
    public static final int NONEED = 0;//不需要定位
    public static final int NEED = 1;//需要定位
}
