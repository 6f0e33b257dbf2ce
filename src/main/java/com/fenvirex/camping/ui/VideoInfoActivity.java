/*
 * Video detail activity that loads one item's details, shows them and plays the video in a
 * SurfaceView. onCreate colors and finds the views, starts the timeout handler and requests
 * "videoInfo" for the intent's TaskRecord through the data model with handler; showVideoInfo fills
 * the text and derives the stream URL and the cache file path. startPlayback streams an http URL
 * and starts DownloadThread, or plays the cached file when it exists. position carries the paused
 * offset between the click handler, startPlayback and the lifecycle callbacks, and onDestroy
 * releases the player and removes the temp file unless the local file was played.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import app.api.UiHelper;
import app.model2.ScreenConfig;
import app.model2.TaskRecord;
import app.model.ModelProvider;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.ImageCache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class VideoInfoActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, View.OnClickListener {
	SurfaceView surfaceView;
	private String fileName;
	private ScrollView scrollView;
	TextView reloadButton;
	/**
	 * startPlayback sends it message 0 one second after a local file starts.
	 */
	final Handler controlHandler=new ProgressHandler(this);
	/**
	 * Offset in milliseconds saved on pause; a value above 0 makes startPlayback seek and resume
	 * instead of preparing again, and -1 forces a fresh start.
	 */
	int position;
	private String videoId;
	private String separator;
	MediaPlayer player;
	TaskRecord listBean;
	long downloaded;
	long totalLength;
	long playPosition;
	Context currentContext;
	boolean timedOut;
	long startTime;
	/**
	 * Cache path "<image dir>/<bean.url>.mp4" set by showVideoInfo; startPlayback reads it
	 * whenever url is set.
	 */
	String filePath;
	TaskRecord bean;
	/**
	 * Stream address from bean.getNote(); while it is null startPlayback only shows a no-url
	 * toast.
	 */
	String url;
	int retryCount;
	TextView topTitleView;
	ImageView playButton;
	ImageView stopButton;
	ImageView pauseButton;
	ImageView fullButton;
	TextView cacheText;
	RelativeLayout rootLayout;
	LinearLayout linearLayout;
	LinearLayout contentLayout;
	LinearLayout titleLayout;
	RelativeLayout videoContainer;
	LinearLayout.LayoutParams containerParams;
	TextView titleView;
	TextView sizeView;
	TextView contentView;
	ProgressBar startBar;
	ProgressBar loadBar;
	File tempFile;
	/**
	 * Set once the cache file is played, and then onDestroy keeps tempFile.
	 */
	boolean usingLocalFile;
	int themeColor;
	int primaryColor;
	Handler timeoutHandler = new TimeoutHandler(this);
	ImageView backImage;
	Bitmap backBitmap;
	boolean loaded = false;
	boolean stopped=false;
	private int pendingPosition=-1;
	boolean released = false;
	/**
	 * onDestroy sets destroyed, and stopped when a player exists, before releasing the player.
	 */
	boolean destroyed = false;
	/**
	 * Passed to the videoInfo request, and receives message 1 from onDownloadFinished.
	 */
	Handler handler = new VideoInfoHandler(this);
	/**
	 * One thread per activity; a Java Thread can be started only once, which is why startPlayback
	 * checks for State.NEW.
	 */
	Thread downloadThread = new DownloadThread(this);

	

	/**
	 * Closes each argument in order, skipping nulls; an IOException from one is logged and the
	 * rest are still closed, while other exceptions propagate.
	 */
	public static void closeAll(Closeable... closeables) {
		for(Closeable closeable : closeables)
		{
			if (closeable == null) continue;
			try { closeable.close(); } 
			catch (IOException e) { e.printStackTrace(); }
		}
	}
	
	/** DownloadThread: the whole stream is in the cache file. */
	void onDownloadFinished() {
		// Message 1 hands the event to handler, so the reaction runs on the main thread that
		// created it.
		handler.sendEmptyMessage(1);
	}

	final void startPlayback() {
		playButton.setVisibility(View.GONE);
		startBar.setVisibility(View.VISIBLE);
		// A saved offset resumes the already prepared player in place, with seekTo then start and
		// no new data source.
		if(position>0){
			player.seekTo(position);
			player.start();
			startBar.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
		}else{
			// reset returns the player to idle so setDataSource can be called again after a stop
			// or an earlier play.
			player.reset();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				if (url != null) {
					// Streams only for "http:" and "https:" URLs with no cached file. Any other URL,
					// or an existing cache file, plays filePath.
					if (url.startsWith("http") && !(new File(filePath).exists())) {
						player.setOnPreparedListener(this);
						player.setDataSource(url);
						// prepareAsync returns at once; onPrepared hides the spinner and starts
						// playback when the stream is ready.
						player.prepareAsync();
						// A replay after stop finds the download already started.
						if (downloadThread.getState() == Thread.State.NEW)
							downloadThread.start();
					} else {
						usingLocalFile = true;
						player.setOnPreparedListener(this);
						player.setDataSource(filePath);
						// The message is queued before the synchronous prepare, so it arrives
						// about one second after the file starts.
						controlHandler.sendEmptyMessageDelayed(0, 1000);
						player.setDisplay(surfaceView.getHolder());
						// prepare blocks this thread until the local file is ready, and any
						// failure lands in the catch below.
						player.prepare();
						player.start();
						startBar.setVisibility(View.GONE);
					}
				} else {
					startBar.setVisibility(View.GONE);
					UiHelper.showToast(currentContext, currentContext.getString(R.string.no_url));
				}
			} catch (Exception e) {
				// Any setup failure, such as an IOException or IllegalStateException from the
				// player, hides the spinner and shows the exception text in a toast.
				String message = "Video play error :" + e.getMessage();
				e.printStackTrace();
				startBar.setVisibility(View.GONE);
				UiHelper.showToast(currentContext, message);
			}
		}
	}

	public final void showVideoInfo() {
		long duration = bean.getStartTime();
		// The duration in seconds as hh:mm:ss, e.g. 3725 shows 01:02:05.
		titleView.setText(String.format("%02d:%02d:%02d", duration / 3600, duration / 60 % 60, duration % 60));
		sizeView.setText(bean.getPath());
		contentView.setText(bean.getAuthor());
		url = bean.getNote();
		videoId = bean.url;
		separator = "/";
		// Example: bean.url "v7" gives the file name "v7.mp4" under the image cache directory.
		fileName = bean.url + ".mp4";
		filePath = new ImageCache(currentContext).getImageDirPath()+ separator + fileName;
		loadBar.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
	}
	

	public final void toggleFullScreen() {
		// Only these four requested orientations toggle; any other value, such as unspecified,
		// leaves the screen unchanged.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			rootLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.VISIBLE);
			containerParams=(LinearLayout.LayoutParams)videoContainer.getLayoutParams();
			containerParams.width=StartActivity.screenWidth;
			// In portrait the video box spans the screen width at half that height, e.g. 1080 wide
			// gives 1080 by 540.
			containerParams.height=containerParams.width * 1 / 2;
			videoContainer.setLayoutParams(containerParams);
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			// Clearing the fullscreen flag brings the status bar back.
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			
		} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			rootLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			containerParams=(LinearLayout.LayoutParams)videoContainer.getLayoutParams();
			// The recorded width and height swap and the title bar's height is subtracted, e.g.
			// 1080 by 1920 with a 150-high title gives 1920 by 930.
			containerParams.width=StartActivity.screenHeight;
			containerParams.height=StartActivity.screenWidth-titleLayout.getHeight();
			videoContainer.setLayoutParams(containerParams);
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}	
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    case R.id.btnplay1:
	    	startPlayback();
			break;
		case R.id.btnpause:
			if(player.isPlaying()){
				// The offset is saved before pausing so the next play resumes there.
				position = player.getCurrentPosition();
				player.pause();
				playButton.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btnstop:
			if(player.isPlaying()){
				player.stop();
				// -1 makes the next play reset and prepare from the start, since a stopped
				// MediaPlayer must be prepared again before it can start.
				position = -1;
				playButton.setVisibility(View.VISIBLE);
			}
		    break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoinfo_activity);
		currentContext = this;
		App app = (App) currentContext.getApplicationContext();
		ScreenConfig config = app.getScreenConfig();
		// 获取颜色
		int[] linkbg = ColorParser.parseRgb(config.link.title);
		int[] linktext = ColorParser.parseRgb(config.link.url);
		int[] footSecond = ColorParser.parseRgb(config.footer.color);
		int[] footPrimary = ColorParser.parseRgb(config.footer.link);
		int[] footTheme = ColorParser.parseRgb(config.footer.text);
		int footcTheme = Color.rgb(footTheme[0], footTheme[1], footTheme[2]);
		int linkcbg = Color.rgb(linkbg[0], linkbg[1], linkbg[2]);
		int linkctext = Color.rgb(linktext[0], linktext[1], linktext[2]);
		this.themeColor=Color.rgb(footSecond[0], footSecond[1], footSecond[2]);
		this.primaryColor = Color.rgb(footPrimary[0], footPrimary[1], footPrimary[2]);
		
		scrollView=(ScrollView)findViewById(R.id.vlayout);
		loadBar=(ProgressBar)findViewById(R.id.bar);
		
		linearLayout=(LinearLayout)findViewById(R.id.linlayout);
		titleLayout=(LinearLayout)findViewById(R.id.layout);
		videoContainer=(RelativeLayout)findViewById(R.id.R_layout);
		contentLayout=(LinearLayout)findViewById(R.id.layout_content);
		rootLayout=(RelativeLayout)findViewById(R.id.relayout);
		topTitleView=(TextView)findViewById(R.id.top_title);
		playButton=(ImageView)findViewById(R.id.btnplay1);
		stopButton=(ImageView)findViewById(R.id.btnstop);
		pauseButton=(ImageView)findViewById(R.id.btnpause);
		cacheText=(TextView)findViewById(R.id.tvcache);
		titleView=(TextView)findViewById(R.id.title);
		sizeView=(TextView)findViewById(R.id.size);
		contentView=(TextView)findViewById(R.id.content);
		backImage = (ImageView) findViewById(R.id.imgBack);
		fullButton=(ImageView)findViewById(R.id.full);
		startBar=(ProgressBar)findViewById(R.id.start_bar);
		playButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		reloadButton=(TextView)findViewById(R.id.reload);
		reloadButton.setBackgroundColor(footcTheme);
		reloadButton.setTextColor(linkctext);
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)reloadButton.getLayoutParams();
		// Bottom margin of one fifth of the screen height, e.g. 384 on a 1920-high screen.
		layoutParams.setMargins(0,0,0,StartActivity.screenHeight/5);
		reloadButton.setLayoutParams(layoutParams);
		reloadButton.setVisibility(View.GONE);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		cacheText.setText(currentContext.getString(R.string.v_time));
		player=new MediaPlayer();
		surfaceView=(SurfaceView)findViewById(R.id.surfaceView);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  
		surfaceView.getHolder().addCallback(new SurfaceCallback(this));
		// 设置背景图片
		ImageCache imageCache = new ImageCache(currentContext);
		File backFile = imageCache.layoutFileFor(config.link.iconPath);
				backBitmap = BitmapFactory.decodeFile(backFile.getAbsolutePath());
				backImage.setImageBitmap(backBitmap);
		linearLayout.setBackgroundColor(this.themeColor);
		topTitleView.setTextColor(linkctext);
		rootLayout.setBackgroundColor(linkcbg);
		// This record's getStatus value is the id sent with the "videoInfo" request.
		listBean=(TaskRecord)getIntent().getSerializableExtra("bean");
		loaded=false;
	    // The start time is recorded before the first message to timeoutHandler.
	    startTime=System.currentTimeMillis();
		timeoutHandler.sendEmptyMessage(0);
		ModelProvider.getInstance();
		ModelProvider.createDataModel().loadSingleItem(handler, currentContext, "videoInfo", listBean.getStatus());
		fullButton.setOnClickListener(new ControlClickListener(this));
		
		View backLayout = findViewById(R.id.linBack);
		backLayout.setOnClickListener(new VideoBackClickListener(this));
		
	}
	
	@Override
	protected void onDestroy()
	{
		destroyed = true;
		if(player != null){
			stopped = true;
			player.release();
		}  
		try
		{
			// The temp file is removed only when playback streamed; after the cached file was
			// played it is kept.
			if(!usingLocalFile && this.tempFile != null)
				this.tempFile.delete();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		super.onDestroy();
		// Null when the background file could not be decoded.
		if(backBitmap!=null){
			backBitmap.recycle();
		}
	}
	@Override
	protected void onPause() {
		 // Saving the offset lets onResume seek back to it; onStop clears it when the activity is
		 // fully hidden.
		 if(player!=null&&player.isPlaying()){
			 position = player.getCurrentPosition();
			 player.pause();
		 }
		 super.onPause();
	}
	
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		startBar.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		// Both keep-screen-on settings stop the display from sleeping during playback.
		player.setScreenOnWhilePlaying(true);
		surfaceView.getHolder().setKeepScreenOn(true);  
		player.start();
		// Here the display is attached after start, while the local-file path attaches it before
		// prepare.
		player.setDisplay(surfaceView.getHolder());
	}
	
	
	   @Override  
	    public void onResume() {  
	       // The offset saved in onPause is applied once and cleared, so a later resume does not
	       // seek again.
	       if(position>0){  
	           player.seekTo(position);  
	           position = -1;
	        }  
	       super.onResume();  
	    }  
	   
	   @Override  
	    protected void onStop() {  
	       if(player!=null){  
	           player.stop();  
	           // The offset onPause saved can't be sought on a stopped player.
	           position = -1;
	        }  
	        super.onStop();  
	    }
}
