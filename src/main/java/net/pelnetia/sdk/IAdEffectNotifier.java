/*
 * Callback pair for an ad effect: success with points, or failure with a reason.
 */
package net.pelnetia.sdk;

/**
 * 安装程序回调接口。
 *
 */
public interface IAdEffectNotifier {

    public void onSuccessAdEffect(String adId, Integer points);

    public void onFailAdEffect(String adId, String reason);
}
