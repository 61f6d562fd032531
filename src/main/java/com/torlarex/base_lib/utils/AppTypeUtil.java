/*
 * Declares an empty utility class with no fields or methods.
 */
package com.torlarex.base_lib.utils;

public class AppTypeUtil {
}
