package com.torlarex.base_lib.model.enumtype;

/**
 * 0 means not supported and 1 means supported.
 */
public class AppointmentType
{
    public static final  int UNAPPOINTMENT = 0;  //不支持
    public static final  int APPOINTMENT = 1;   //支持
}

// 0 不支持
// 1 支持
