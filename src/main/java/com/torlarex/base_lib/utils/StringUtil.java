package com.torlarex.base_lib.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * Null, whitespace only, and the text "null" (what ""+null gives, e.g. the token header before
     * login) count as blank.
     */
    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        String t = s.trim();
        return t.length() == 0 || "null".equals(t);
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * Keeps only the digits, e.g. "共12条" gives "12"; null gives "".
     */
    public static String getNumbers(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Whole percent of part in total, e.g. (30, 120) gives "25%".
     */
    public static String getPercentString(float part, float total) {
        return (int) (part * 100 / total) + "%";
    }
}
