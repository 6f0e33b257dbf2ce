/*
 * Callback pair signalling when a load begins and when it ends.
 */
package com.fenvirex.camping.view;

public interface LoadListener {
	public void onLoadStart();

	public void onLoadEnd();
}
