/*
 * Keeps the listeners registered on one MyHorizontalScrollView and forwards each scroll change to
 * them in the order they were added.
 */
package com.tencent.portfolio.profitloss2.ui;

import java.util.ArrayList;
import java.util.List;

public class MyHorizontalScrollView$ScrollViewObserver {
	final MyHorizontalScrollView scrollView;
	
	List<MyHorizontalScrollView$OnScrollChangedListener> listeners;
	
	public MyHorizontalScrollView$ScrollViewObserver(MyHorizontalScrollView sv) {
		scrollView = sv;
		listeners = new ArrayList<MyHorizontalScrollView$OnScrollChangedListener>();
	}
	
	public void addListener(MyHorizontalScrollView$OnScrollChangedListener l) {
		listeners.add(l);
	}
	
	/**
	 * Returns early when the list is empty; null entries are skipped, and a listener added twice
	 * is called twice.
	 */
	public void notifyScrollChanged(int l, int t) {
		if (listeners == null || listeners.size() == 0)
			return;
		for (int i = 0; i < listeners.size(); i++) {
			if (listeners.get(i) != null && listeners.get(i) != this)
			listeners.get(i).onScrollChanged(l, t);
		}
	}
}
