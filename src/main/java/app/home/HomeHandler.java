/*
 * Receives messages for HomeFragment on this handler's looper. Code 205 makes the product tab
 * request its data again, and every other code is ignored.
 */
package app.home;

import android.os.Handler;
import android.os.Message;

final class HomeHandler extends Handler
{
  final HomeFragment outer;

  HomeHandler(HomeFragment homeFragment)
  {
    this.outer = homeFragment;
  }

 //处理 消息

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 205: // 刷新宝贝
      this.outer.productTab.requestInfo();
      break;
    }
  }
}
