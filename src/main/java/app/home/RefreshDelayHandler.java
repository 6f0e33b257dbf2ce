/*
 * Handles the delayed message from RefreshListener: it clears refreshFromUser on the VideoFragment
 * and reloads the first page. loadFirstPage skips this if a load is still running.
 */
package app.home;

import android.os.Handler;
import android.os.Message;

final class RefreshDelayHandler extends Handler
{

  final RefreshListener outer;

  RefreshDelayHandler(RefreshListener listener)
  {
    this.outer = listener;
  }

  @Override
  public void handleMessage(Message msg)
  {
    this.outer.outer.refreshFromUser = false;
    this.outer.outer.loadFirstPage();
  }
}
