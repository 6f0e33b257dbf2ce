package app.titlebar;

import android.view.View;
import android.widget.ImageView;

/**
 * On every click the first, second and fourth views take color and only the third takes
 * accentColor, so repeated clicks reapply the same colors.
 */
final class ColorClickListener implements View.OnClickListener {

    final MainTabBar host;
    private final ImageView firstView;
    private final int color;
    private final ImageView secondView;
    private final ImageView thirdView;
    private final int accentColor;
    private final ImageView fourthView;

    ColorClickListener(MainTabBar host, ImageView view1, int color, ImageView view2, ImageView view3, int accentColor, ImageView view4) {
        this.host = host;
        this.firstView = view1;
        this.color = color;
        this.secondView = view2;
        this.thirdView = view3;
        this.accentColor = accentColor;
        this.fourthView = view4;
    }

    @Override
    public void onClick(View v) {
        firstView.setBackgroundColor(color);
        secondView.setBackgroundColor(color);
        thirdView.setBackgroundColor(accentColor);
        fourthView.setBackgroundColor(color);
    }
}
