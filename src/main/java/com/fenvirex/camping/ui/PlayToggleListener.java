/*
 * Starts or pauses the host fragment's MediaPlayer whenever the play checkbox changes.
 */
package com.fenvirex.camping.ui;

import android.util.Log;
import android.widget.CompoundButton;

final class PlayToggleListener implements CompoundButton.OnCheckedChangeListener {
  final IntroduceFragment host;

  PlayToggleListener(IntroduceFragment fragment) {
    host = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean checked) {
    // The branch reads the checkbox itself rather than the checked argument.
    if (host.playCheckBox.isChecked()) {
      // prepareAudio runs before every start; an exception from either call is logged and
      // swallowed, and the box stays checked.
      try {
        host.prepareAudio();
        host.mediaPlayer.start();
      } catch (Exception e) {
        Log.e("Audio", "playback failed.", e);
      }
    } else {
      host.mediaPlayer.pause();
    }
  }
}
