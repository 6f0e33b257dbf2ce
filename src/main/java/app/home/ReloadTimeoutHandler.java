/*
 * Polls once a second after a VideoFragment load starts. If no videos have arrived within ten
 * seconds, it swaps the grid for the reload button over the reload image. Polling stops in offline
 * mode, once hasVideos is set, or once reloadShown is true. loadFirstPage and loadSavedPage clear
 * reloadShown and send message 0 to start polling again.
 */
package app.home;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.ColorParser;
import app.util.PreferenceStore;
import com.fenvirex.camping.R;

/**
 * 重新加载
 */
final class ReloadTimeoutHandler extends Handler
{

  final VideoFragment outer;

  ReloadTimeoutHandler(VideoFragment fragment)
  {
    this.outer = fragment;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if ("offLine".equals(PreferenceStore
        .getInstance(this.outer.context).getString("DataModel", "onLine")))
      return;
    if (this.outer.hasVideos)
    {
      return;
    }
    // Counts whole seconds since loadStartTime; for example, 10499 ms elapsed gives 10, which
    // meets the threshold.
    long elapsedSeconds = (System.currentTimeMillis() - this.outer.loadStartTime) / 1000L;
    if (!this.outer.reloadShown)
    {
      if (elapsedSeconds >= 10L)
      {
        this.outer.reloadShown = true;
        this.outer.reloadButton.setVisibility(View.VISIBLE);
        this.outer.videoGrid.setVisibility(View.GONE);
        Resources resources = this.outer.context.getResources();
        // The bitmap is kept in backgroundBitmap so VideoFragment.onDestroy can recycle it.
        this.outer.backgroundBitmap = ColorParser
            .readBitmap(this.outer.context, R.drawable.reload);
        BitmapDrawable localBitmapDrawable = new BitmapDrawable(resources,
            this.outer.backgroundBitmap);
        this.outer.backgroundLayout
            .setBackgroundDrawable(localBitmapDrawable);
        this.outer.progressBar.setVisibility(View.GONE);
      }
      else
      {
        sendEmptyMessageDelayed(0, 1000L);
      }
    }
  }
}
