/*
 * Runnable that, when run, asks the owner's splash layout ad view to resize its video area to the
 * stored position.
 */
package com.tencent.tads.splash;

class SplashTask implements Runnable {
	final SplashLayout.AdFrameLayout owner;
	final int posX;
	final int posY;

	SplashTask(SplashLayout.AdFrameLayout owner, int posX, int posY) {
		this.owner = owner;
		this.posX = posX;
		this.posY = posY;
	}

	@Override
	public void run() {
		owner.getSplashLayout().adView.resizeVideoArea(posX, posY);
	}
}
