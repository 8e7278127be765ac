/*
 * Integer codes for request and impression or click event kinds, plus two request variants
 * numbered 0 and 1.
 */
package com.zennorel.android.sdk.beans;

/**
 * @ClassName: ConstantTable
 * @Description: 常量
 */
public class ConstantTable {
	public static final int REQUEST = 0;
	public static final int IMPCLK = 1;
    public static final int IMPCLKCL = 2;
    public static final int IMPCLKOP = 3;
    public static final int IMPCLKEX = 1;
    public static final int IMPREWARD = 6;
    
    public static final int REQUESTWLK = 0;
    public static final int REQUESTLK = 1;
}
