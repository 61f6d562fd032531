/*
 * Lazily creates one shared DecimalFormat, pattern ##0.00, for two-decimal formatting.
 */
package com.torlarex.base_lib.utils;

import java.text.DecimalFormat;

public class DecimalFormatUtil {
	private static DecimalFormat util;

	private DecimalFormatUtil(){
		
	}
	
	/**
	 * 获得单例
	 * @return
	 */
	public static DecimalFormat getInstance(){
		if(util==null){
			util = new DecimalFormat("##0.00");
		}
		return util;
	}
	
	/**
	 * 格式化数字
	 * @return
	 */
	public float format(double value){
		// getInstance must be called first to create util; 3.14159 formats to "3.14", then parses
		// to 3.14f.
		return Float.valueOf(util.format(value));
	}
}
