/*
 * Lays out its first child as a header and its second as the content, both shifted down by
 * pullDistance, which dispatchTouchEvent grows while the content, cast to NetworkChecker, reports
 * it can be pulled and App.networkAvailable is true. refreshState moves 0 (pull) to 1 (release)
 * once pullDistance reaches headerHeight, and a release in state 1 goes to 2 (refreshing) and
 * calls the RefreshListener; updateState changes the header text and animations for each state.
 * The return of the header after release is left to refreshController, which is told of presses
 * and releases. The owner calls onRefreshComplete with a result to show it, and a ResultHandler
 * message follows 1000 ms later.
 */
package com.fenvirex.camping.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

import app.request.NetworkChecker;

public class PullToRefreshLayout extends RelativeLayout {

	private View contentView;
	private View headerView;
	private TextView stateText;
	private View stateView;
	private View refreshingView;
	View arrowView;

	/**
	 * ACTION_DOWN (0) after a single-finger press; a second pointer sets -1, so the next move only
	 * resets it to 0 instead of pulling.
	 */
	private int pointerState;
	int refreshState = 0;
	
	private float downY;
	public float pullDistance = 0;
	private float lastY;
	/**
	 * Divisor for finger movement, recomputed after every move from pullDistance.
	 */
	private float damping = 2;
	/**
	 * Placeholder until the first layout replaces it with the height of the header's first child.
	 */
	float headerHeight = 200;
	public float moveBackStep = 8;

	private RotateAnimation rotateAnim;
	private RotateAnimation reverseAnim;
	

	/**
	 * Guards the one-time view lookup and header height read in onLayout.
	 */
	private boolean measured = false;
	boolean movedWhileRefreshing = false;
	
	Context context;
	App app;
	

	private RefreshListener refreshListener;

	RefreshController refreshController;
	Handler handler = new RefreshHandler(this);

	public PullToRefreshLayout(Context context) {
		super(context);
		this.context = context;
		initAnimations(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAnimations(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initAnimations(context);
	}

	/**
	 * Relies on child order: index 0 must be the header holding the named views, index 1 the
	 * content.
	 */
	private void initViews() {
		headerView = getChildAt(0);
		contentView = getChildAt(1);
		arrowView = headerView.findViewById(R.id.pull_icon);
		stateText = (TextView) headerView.findViewById(R.id.state_tv);
		refreshingView = headerView.findViewById(R.id.refreshing_icon);
		stateView = headerView.findViewById(R.id.state_iv);
	}

	private void initAnimations(Context context) {
		refreshController = new RefreshController(this, handler);
		reverseAnim = (RotateAnimation) AnimationUtils.loadAnimation(context,
				R.anim.reverse_anim);
		rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context,
				R.anim.rotating);
		LinearInterpolator lir = new LinearInterpolator();
		reverseAnim.setInterpolator(lir);
		rotateAnim.setInterpolator(lir);
	}

	/**
	 * Only states 0, 1 and 2 change the header; any other value is stored without a view change.
	 */
	final void updateState(int state) {
		refreshState = state;
		switch (refreshState) {
		/*** 下拉刷新 **/
		case 0:
			stateView.setVisibility(View.GONE);
			stateText.setText(R.string.pull_to_refresh);
			arrowView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.reverse_anim2));
			arrowView.setVisibility(View.VISIBLE);
			break;
		// Reaching the release threshold flips the arrow with reverseAnim; going back to state 0
		// plays reverse_anim2.
		case 1:
			stateText.setText(R.string.release_to_refresh);
			arrowView.startAnimation(reverseAnim);
			break;
		/*** 正在刷新 **/
		case 2:
			arrowView.clearAnimation();
			refreshingView.setVisibility(View.VISIBLE);
			arrowView.setVisibility(View.INVISIBLE);
			refreshingView.startAnimation(rotateAnim);
			stateText.setText(R.string.refreshing);
			break;
		}
	}

	/**
	 * The views are looked up again so they exist even if no layout has run yet; 0 shows success,
	 * any other result failure.
	 */
	public final void onRefreshComplete(int result) {
		initViews();
		refreshingView.clearAnimation();
		refreshingView.setVisibility(View.GONE);
		switch (result) {
		case 0:
			stateView.setVisibility(View.VISIBLE);
			stateText.setText(R.string.refresh_succeed);
			stateView.setBackgroundResource(R.drawable.addsuccess);
			break;
		default:
			stateView.setVisibility(View.VISIBLE);
			stateText.setText(R.string.refresh_fail);
			stateView.setBackgroundResource(R.drawable.refresh_failed);
			break;
		}
		new ResultHandler(this).sendEmptyMessageDelayed(0, 1000);
	}

	public final void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		// A press records its start position and tells refreshController the user holds the view.
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			lastY = downY;
			refreshController.onPress();
			pointerState = MotionEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			pointerState = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Pulling happens only in single-finger mode and only when the content reports it can
			// be pulled down.
			if (pointerState == 0) {
				app = (App)context.getApplicationContext();
				if (App.networkAvailable) {
					if(((NetworkChecker)contentView).canPullDown()){
						// Downward movement is divided by damping; upward movement is also
						// subtracted in full, so with damping 2 a 20 px move up takes away 10 + 20
						// = 30.
						pullDistance += (ev.getY() - lastY) / damping;
						if(ev.getY() - lastY < 0){
							pullDistance += (ev.getY() - lastY);
						}
						// pullDistance stays between 0 and this layout's measured height.
						if (pullDistance < 0) {
							pullDistance = 0;
						}
						if(pullDistance > getMeasuredHeight()){
							pullDistance = getMeasuredHeight();
						}
						if(refreshState == 2){
							movedWhileRefreshing = true;
						}
					}
				}
			}else{
				pointerState = 0;
			}

			lastY = ev.getY();
			
			// Resistance grows with the pull: 2 + 3 * tan(pi / (2H) * d) is 2 at d = 0, 5 at half
			// the height H, and grows without bound as d nears H.
			damping = (float) (2 + 3 * Math.tan(Math.PI / (2 * getMeasuredHeight()) * pullDistance));
			// onLayout reads the new pullDistance to place header and content.
			requestLayout();
			
			// Crossing back above the threshold returns states 1 or 3 to pull; crossing below it
			// moves state 0 to release.
			if (pullDistance <= headerHeight && (refreshState == 1 || refreshState == 3)) {
				updateState(0);
			}
			if (pullDistance >= headerHeight && refreshState == 0) {
				updateState(1);
			}
			// Once pulled more than 8 px the event reaches the children as a cancel, so they drop
			// any pressed state instead of seeing a tap.
			if(pullDistance > 8){
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
			if(pullDistance > headerHeight){
				movedWhileRefreshing = false;
			}
			// Only a release while in state 1 starts a refresh; any other release just lets
			// refreshController return the header.
			if(refreshState == 1){
				updateState(2);
				if(refreshListener != null){
					refreshListener.onRefresh();
				}
			}
			refreshController.onRelease();
			break;
		// A parent took the gesture over: the header goes back without a refresh.
		case MotionEvent.ACTION_CANCEL:
			refreshController.onRelease();
		}
		

		// Children always get the event, and returning true keeps this layout receiving the rest
		// of the gesture.
		super.dispatchTouchEvent(ev);
		
		return true;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!measured) {
			measured = true;
			initViews();
			headerHeight = ((ViewGroup) headerView).getChildAt(0)
					.getMeasuredHeight();
		}
		// The header bottom and the content top both sit at pullDistance, so the header appears
		// above the content as it moves down.
		headerView.layout(0, (int) pullDistance - headerView.getMeasuredHeight(),
				headerView.getMeasuredWidth(), (int) pullDistance);
		contentView.layout(0, (int) pullDistance,
				contentView.getMeasuredWidth(), (int) pullDistance
						+ contentView.getMeasuredHeight());
	}

}
