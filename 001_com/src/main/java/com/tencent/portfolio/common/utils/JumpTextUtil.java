/*
 * Types out a string in a TextView one character per step. Each step runs on a new background
 * thread: it posts the current prefix to the view on its UI queue, sleeps for time milliseconds,
 * and then starts the next step. All fields are static, so a new instance replaces the text, view
 * and delay that any running chain reads.
 */
package com.tencent.portfolio.common.utils;

import android.widget.TextView;

public class JumpTextUtil {
	static int n=0;
	private static String s;
	private static TextView tv;
	private static long time;
	private static int nn;
	private static int length;
	public JumpTextUtil(TextView tv,String s,long time){
		this.tv=tv;
		this.s=s;
		this.time=time;
		length = s.length();
		startTv(JumpTextUtil.n);


	}
	public void startTv(final int  n){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String cur = s;
					// Stops once the prefix length passes the current text length, which keeps
					// substring in range if s was replaced by a shorter string.
					if (n > cur.length()) {
						return;
					}
					final String stv = cur.substring(0, n);
					tv.post(new Runnable() {
						@Override
						public void run() {

							tv.setText(stv);
						}
					});

					Thread.sleep(time);
					nn=n+1;
					if(nn<=length){
						startTv(nn);
					}


				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
}
