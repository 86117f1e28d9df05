/*
 * Holds one radar series' score and visibility, with a fixed ARGB color and a stroke width of 10
 * set by the constructor; the class exposes only getters.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

class RadarDataViewInfo {

	private int score;
	private int color;
	private int strokeWidth;
	private boolean visible;
	private boolean warn;

	RadarDataViewInfo(int score , boolean visible) {
		this.score = score;
		this.color = 0xFF9E9E9E;
		this.strokeWidth = 10;
		this.visible = visible;
	}

	int getScore() {
		return score;
	}

	int getColor() {
		return color;
	}

	int getStrokeWidth() {
		return strokeWidth;
	}

	boolean isVisible() {
		return visible;
	}

	boolean isWarn() {
		return warn;
	}
	
}
