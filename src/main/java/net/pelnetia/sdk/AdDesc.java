/*
 * Holds the details of one ad as public fields that callers read and fill directly; only the id
 * has a getter.
 */
package net.pelnetia.sdk;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 广告详情
 *
 */
public class AdDesc {

	/**
	 * id
	 */
	public String adId;

	/**
	 * 广告状态
	 */
	public int status;
	/**
	 * 应用标题
	 */
	public String title;
	/**
	 * 应用图标
	 */
	public Bitmap icon;
	/**
	 * 可赚积分
	 */
	public Integer points;
	/**
	 * 安装提示文字
	 */
	public String text;
	/**
	 * package名称
	 */
	public String appPackageName;
	/**
	 * 下载链接
	 */
	public String appAction;
	/**
	 * 应用描述
	 */
	public String description;
	/**
	 * 应用大小
	 */
	public Integer appSize;

	/**
	 * appVersion
	 */
	public String appVersion;

	/**
	 * appProvider
	 */
	public String appProvider;

	public String statusMemo;
	
	// 任务积分
	public boolean isTask;
	/**
	 * A String, unlike the Integer points field, so numeric use needs parsing.
	 */
	public String allTaskPoint;
	public String appImageUrls[];
	public String earnStep;
	/**
	 * A raw List with no element type, so readers must cast each element.
	 */
	public List items;

	public String getAdId() {
	    return adId;
	}

}
