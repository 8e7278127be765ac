/*
 * Posted 2 seconds after a layer close, it destroys the control's currentLayer, if there is one,
 * and swallows any exception that raises.
 */
package com.zennorel.android.sdk.banner;

final class ClothCloseTask implements Runnable{
	private BannerLayerListener listener;
	
	ClothCloseTask(BannerLayerListener l) {
		listener = l;
	}
	
	@Override
	public final void run() {
		if(listener.owner.currentLayer!=null){
			try{
				listener.owner.currentLayer.destroy();
			} catch (Exception e) {
				
			}
		}
	}
}
