package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理类
 */
final class GraffitiMessageHandler extends Handler {
	final GraffitiActivity activity;

	GraffitiMessageHandler(GraffitiActivity graffitiActivity) {
		this.activity = graffitiActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 0 loads the saved strokes onto the canvas view and 1 calls save; other codes are
		// ignored.
		switch (msg.what) {
		case 0:
			this.activity.canvasView.load();
			break;
		case 1:
			this.activity.canvasView.save();
			break;
		}
	}
}
