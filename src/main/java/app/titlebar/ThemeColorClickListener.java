package app.titlebar;

import android.view.View;
import android.widget.ImageView;

/**
 * On every click the home, video and product lines take color and only the member line takes
 * accentColor, so repeated clicks reapply the same colors.
 */
final class ThemeColorClickListener implements View.OnClickListener {

    final MainTabBar host;
    private final ImageView homeLine;
    private final int color;
    private final ImageView videoLine;
    private final ImageView productLine;
    private final ImageView memberLine;
    private final int accentColor;

    /**
     * The argument order differs from ColorClickListener: here accentColor comes last, after the
     * view that receives it.
     */
    ThemeColorClickListener(MainTabBar host, ImageView homeLine, int color, ImageView videoLine, ImageView productLine, ImageView memberLine, int accentColor) {
        this.host = host;
        this.homeLine = homeLine;
        this.color = color;
        this.videoLine = videoLine;
        this.productLine = productLine;
        this.memberLine = memberLine;
        this.accentColor = accentColor;
    }

    @Override
    public void onClick(View v) {
        homeLine.setBackgroundColor(color);
        videoLine.setBackgroundColor(color);
        productLine.setBackgroundColor(color);
        memberLine.setBackgroundColor(accentColor);
    }
}
