/*
 * Saves the canvas on whatever thread runs it and reports through resultHandler. It sends 0 before
 * saving, then 2 on success or 3 on failure, and sends 1 last in both cases.
 */
package com.fenvirex.camping.ui;

final class SaveGraffitiTask implements Runnable {
	final GraffitiActivity activity;

	SaveGraffitiTask(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.resultHandler.sendEmptyMessage(0);
		if (this.activity.canvasView.save()) {
			this.activity.resultHandler.sendEmptyMessage(2);
		} else {
			this.activity.resultHandler.sendEmptyMessage(3);
		}
		this.activity.resultHandler.sendEmptyMessage(1);
	}
}
