package com.torlarex.base_lib.model.main;

import java.io.Serializable;

/**
 * 地址（定位页只用作字段类型）
 */
public class Address implements Serializable {
}
