/*
 * Integer flags for announcement read state: 1 read, 0 unread.
 */
package com.torlarex.base_lib.model.enumtype;

/**公告读取状态**/

public class AnnouncementStatus
{
    public static final  int READ = 1;    //已经读
    public static final  int UNREAD = 0;  //未读
}
