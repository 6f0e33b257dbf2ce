/*
 * Opens VideoInfoActivity for a tapped grid cell. The adapter's TaskRecord at that position is
 * passed as the "bean" extra, and the activity is started from the VideoFragment.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import app.model2.TaskRecord;
import com.fenvirex.camping.ui.VideoInfoActivity;

final class VideoItemClickListener implements OnItemClickListener
{


  final VideoFragment outer;

  VideoItemClickListener(VideoFragment fragment)
  {
    this.outer = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    TaskRecord video = this.outer.videoAdapter.getItemAt(position);

    Intent intent = new Intent(this.outer.context,
        VideoInfoActivity.class);
    intent.putExtra("bean", video);
    this.outer.startActivity(intent);
  }
}
