/*
 * Data update screen. onCreate styles the page, sizes a round progress ring, disables the update
 * button and requests the remote update-time range, whose reply goes to handler. A click on the
 * button starts a download thread when idle, or cancels when one is running. setDownloading and
 * setIdle keep canGoBack, downloading and the button label in step with each other. Download code
 * reports each finished item through onItemDownloaded, which counts up to expectedCount and then
 * posts either success or the DownErrorDao error list. The chronometer handler gets message 1 when
 * a download starts and 0 when it is cancelled.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.view.RoundProgressBar;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import app.api.ApiRequests;
import app.api.UiHelper;
import app.model2.ScreenConfig;
import app.model2.TimeRange;
import app.store.DownErrorDao;
import app.store.UpdateTimeDao;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.PreferenceStore;
import app.util.RefreshEvent;
import app.util.RefreshRegistry;

import java.io.File;
import java.util.List;

public class Updata extends BaseActivity implements View.OnClickListener {
  Handler handler = new UpdataHandler(this);
  Handler uiHandler = new ChronometerHandler(this);
  /**
   * Shared with the download runnables. Its done flag is set true on cancel and cleared before
   * each new start.
   */
  UpdataFlag updateState;
  /**
   * completedCount changes only inside the synchronized onItemDownloaded. expectedCount must hold
   * the item total before items finish, or the equality check there never matches.
   */
  int expectedCount, completedCount;
  CheckBox lockCheckBox;
  TextView beforeLockText, afterLockText;
  /**
   * The server's update range. onClick compares it field by field with the stored range, so it
   * must be set before a click takes the downloadType 0 path.
   */
  TimeRange remoteVersion;
  ProgressBar progressBar;
  /**
   * Shadows the context inherited from BaseActivity; onCreate sets it to this activity.
   */
  Context context;
  RoundProgressBar progressRing;
  TextView updateButton;
  /**
   * False while a download runs, so the back key shows a toast instead of leaving the screen.
   */
  boolean canGoBack = true;
  boolean downloading = false;
  /**
   * Taken from the "downLoadType" extra, default 0. At 0 the click compares versions; any other
   * value starts DownloadRunnable straight away.
   */
  int downloadType = 0;
  String token;
  ImageView backImage;
  Chronometer timer;
  Bitmap bitmap;
  ScreenConfig settings;

  private void setDownloading() {
    canGoBack = false;
    downloading = true;
    updateButton.setText(context.getString(R.string.ucancel));
  }

  public final void setIdle() {
    canGoBack = true;
    downloading = false;
    updateButton.setText(context.getString(R.string.download));

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.updata:
      if (!downloading) {
        if (downloadType == 0) {
          // Clears a cancel left over from an earlier run, so the new thread does not see done
          // already set.
          if (updateState.done) {
            updateState.done = false;
          }
          UpdateTimeDao.getInstance(context);
          TimeRange query = UpdateTimeDao.query();
          // Stored base64-encoded; decoded only when the stored value is non-empty.
          token = PreferenceStore.getInstance(context).getString("token", new String[] { "" });
          if (!"".equals(token)) {
            token = AppUtils.base64Decode(token);
          }
          // No stored range means nothing was downloaded yet, so ClearAndDownloadRunnableAlt
          // starts a full download.
          if (query != null) {
            // If the ranges match, stored 100–200 and remote 100–200 for example, only recorded
            // download errors lead to a retry; otherwise the user is told the data is newest.
            if (remoteVersion.endTime == query.endTime
                && remoteVersion.startTime == query.startTime) {
              DownErrorDao downErrorDao = DownErrorDao
                  .getInstance(context);
              List downerror = downErrorDao
                  .getAll();
              if (downerror.size() > 0) {
                uiHandler.sendEmptyMessage(1);
                new Thread(new RetryDownloadRunnable(this))
                    .start();
                setDownloading();
              } else {
                UiHelper.showToast(context,
                    context.getString(R.string.newest));
              }
            } else {

              // The ranges differ, so the data is cleared and downloaded again.
              uiHandler.sendEmptyMessage(1);
              new Thread(new ClearAndDownloadRunnable(this))
                  .start();
              setDownloading();
            }

          } else {
            uiHandler.sendEmptyMessage(1);
            new Thread(new ClearAndDownloadRunnableAlt(this))
                .start();
            setDownloading();

          }
        } else {
          updateState.done = false;
          uiHandler.sendEmptyMessage(1);
          new Thread(new DownloadRunnable(this)).start();
          setDownloading();
        }
      } else {
        // The button acts as cancel while downloading: it sets done, returns the UI to idle and
        // sends message 0 to the chronometer handler.
        updateState.done = true;
        setIdle();
        uiHandler.sendEmptyMessage(0);
      }
      break;
    }
  }

  /**
   * Asks whether to download again, replacing {count} in the message with the list size, e.g. a
   * list of 3 gives "3". show is skipped while the activity is finishing, but the buttons are
   * still wired either way.
   */
  public final void confirmRedownload(final List newlist) {
    final PromoteDialog dialog = new PromoteDialog(context, settings,
        context.getString(R.string.downAgain),
        context.getString(R.string.downAgain_info).replace(
            "{count}", newlist.size() + ""));
    ((ImageView) dialog.getWindow().findViewById(R.id.picon))
        .setImageResource(R.drawable.delete_inquiry);
    if (!isFinishing())
      dialog.show();
    TextView yes = (TextView) dialog.getWindow().findViewById(R.id.yes);
    TextView no = (TextView) dialog.getWindow().findViewById(R.id.no);
    yes.setOnClickListener(new ConfirmClickListener(this, dialog));
    no.setOnClickListener(new CancelClickListener(this, dialog));
  }

  /**
   * synchronized, so concurrent callers each see a distinct count. Every call posts the new count
   * with message 288. The call that reaches expectedCount posts 221 if DownErrorDao is empty, or
   * 270 with the error list otherwise. With expectedCount 5, the fifth call posts 288 with 5 and
   * then one of these. A count that passes expectedCount never matches again.
   */
  public final synchronized void onItemDownloaded() {
    completedCount++;
    UiHelper.sendMessage(handler, 288, completedCount);
    if (completedCount == expectedCount) {

      List errorList = DownErrorDao
          .getInstance(context).getAll();
      if (errorList.size() == 0)
        UiHelper.sendMessage(handler, 221, null);
      else
        UiHelper.sendMessage(handler, 270,
            errorList);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.updata);
    // Set before any other use, because the ScreenConfig lookup and the ImageCache below both read
    // this field.
    context = Updata.this;
    settings = ((App) context.getApplicationContext()).getScreenConfig();
    updateState = new UpdataFlag(this);

    // Read before the views are set up; onClick then uses it to choose a branch.
    downloadType = this.getIntent().getIntExtra("downLoadType", 0);

    /********************** settings ************/

    int tmp_hexcolor_top[] = ColorParser.parseRgb(settings.link.title);
    int tmp_hexcolor_title[] = ColorParser.parseRgb(settings.link.url);

    // footer 配色
    int tmp_hexcolor_footer[] = ColorParser.parseRgb(settings.footer.color);
    int tmp_color_type_color[] = ColorParser.parseRgb(settings.footer.link);

    int tmp_color_btn[] = ColorParser.parseRgb(settings.footer.text);
    timer = (Chronometer) findViewById(R.id.chronometer);
    // 指定 color
    int color_btn = Color.rgb(tmp_color_btn[0], tmp_color_btn[1],
        tmp_color_btn[2]);
    int color_top = Color.rgb(tmp_hexcolor_top[0], tmp_hexcolor_top[1],
        tmp_hexcolor_top[2]);
    int color_title = Color.rgb(tmp_hexcolor_title[0],
        tmp_hexcolor_title[1], tmp_hexcolor_title[2]);

    int color_footer = Color.rgb(tmp_hexcolor_footer[0],
        tmp_hexcolor_footer[1], tmp_hexcolor_footer[2]);
    int color_content = Color.rgb(tmp_color_type_color[0],
        tmp_color_type_color[1], tmp_color_type_color[2]);

    LinearLayout allLayout = (LinearLayout) this.findViewById(R.id.allayout);
    allLayout.setBackgroundColor(color_footer);

    TextView name = (TextView) this.findViewById(R.id.name);
    name.setTextColor(color_title);

    LinearLayout lineLayout = (LinearLayout) this.findViewById(R.id.lilayout);
    lineLayout.setBackgroundColor(color_top);
    backImage = (ImageView) this.findViewById(R.id.imgBack);

    progressBar = (ProgressBar) findViewById(R.id.bar);

    ImageCache manager = new ImageCache(context);
    String icon = settings.link.iconPath;
    File file_icon = manager.layoutFileFor(icon);
    bitmap = BitmapFactory.decodeFile(file_icon.getAbsolutePath());
    backImage.setImageBitmap(bitmap);
    this.findViewById(R.id.linBack).setOnClickListener(new BackClickListener(this));
    lockCheckBox = (CheckBox) this.findViewById(R.id.lock);
    this.findViewById(R.id.edit);

    beforeLockText = (TextView) this.findViewById(R.id.bflock);
    afterLockText = (TextView) this.findViewById(R.id.aftlock);
    progressRing = (RoundProgressBar) this.findViewById(R.id.roundProgressBar);
    // The cast requires the ring's parent in the layout to be a LinearLayout.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressRing
        .getLayoutParams();
    // Keeps the ring square at half the screen width, e.g. 1080 px wide gives 540 × 540 px.
    params.width = ColorParser.getScreenWidth(context) / 2;
    params.height = ColorParser.getScreenWidth(context) / 2;
    progressRing.setLayoutParams(params);
    progressRing.setRingColor(Color.rgb(tmp_color_type_color[0],
        tmp_color_type_color[1], tmp_color_type_color[2]));
    progressRing.setProgressColor(Color.rgb(tmp_color_btn[0],
        tmp_color_btn[1], tmp_color_btn[2]));
    progressRing.setTextColor(Color.rgb(0, 0, 0));
    // Text size and stroke width are given in dp and converted to pixels for this screen's
    // density.
    progressRing.setTextSize((float) ColorParser.dpToPx(context, 15.0F));
    progressRing.setStrokeWidth((float) ColorParser.dpToPx(context, 25.0F));
    // With a max of 100, progress values are percentages.
    progressRing.setMax(100);
    updateButton = (TextView) this.findViewById(R.id.updata);
    updateButton.setBackgroundColor(color_btn);
    updateButton.setTextColor(color_title);

    updateButton.setOnClickListener(this);
    lockCheckBox.setOnClickListener(new TokenCheckClickListener(this));
    // onClick dereferences remoteVersion when downloadType is 0 and a range is stored, so
    // remoteVersion must be set before this button is enabled.
    updateButton.setEnabled(false);
    ApiRequests.fetchEncryptUpdateTime(handler, context, "dataUpdatetime");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
      System.gc();
    }
  }

  /**
   * Shows the restart toast, closes this screen with the right-push animation, then notifies
   * registered listeners of APPRestart.
   */
  public final void restartApp() {
    UiHelper.showToast(context, context.getString(R.string.updata_restart));
    finish();
    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    RefreshRegistry.notifyListeners(RefreshEvent.APPRestart);
  }

  static boolean updating = false;

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean flag;
    // Consumes back key-down; while a download runs, it shows no_back instead of finishing. Other
    // keys go to the superclass.
    if (event.getAction() == KeyEvent.ACTION_DOWN
        && keyCode == KeyEvent.KEYCODE_BACK) {
      if (canGoBack) {
        finish();
      } else {
        UiHelper.showToast(context, context.getString(R.string.no_back));
      }
      flag = true;
    } else {
      flag = super.onKeyDown(keyCode, event);
    }

    return flag;
  }
}
