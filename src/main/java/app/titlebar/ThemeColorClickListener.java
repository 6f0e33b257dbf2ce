package app.titlebar;

import android.view.View;
import android.widget.ImageView;

/**
 * On every click the first three views take color and only the fourth (selTabImg) takes
 * accentColor, so repeated clicks reapply the same colors.
 */
final class ThemeColorClickListener implements View.OnClickListener {

    final MainTabBar host;
    private final ImageView firstView;
    private final int color;
    private final ImageView secondView;
    private final ImageView thirdView;
    private final ImageView fourthView;
    private final int accentColor;

    /**
     * The argument order differs from ColorClickListener: here accentColor comes last, after the
     * view that receives it.
     */
    ThemeColorClickListener(MainTabBar host, ImageView tab1Img, int color, ImageView tab2Img, ImageView tab3Img, ImageView selTabImg, int accentColor) {
        this.host = host;
        this.firstView = tab1Img;
        this.color = color;
        this.secondView = tab2Img;
        this.thirdView = tab3Img;
        this.fourthView = selTabImg;
        this.accentColor = accentColor;
    }

    @Override
    public void onClick(View v) {
        firstView.setBackgroundColor(color);
        secondView.setBackgroundColor(color);
        thirdView.setBackgroundColor(color);
        fourthView.setBackgroundColor(accentColor);
    }
}
