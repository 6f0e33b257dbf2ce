package app.titlebar;

import android.view.View;
import android.widget.ImageView;

/**
 * On every click the home, video and member lines take color and only the product line takes
 * accentColor, so repeated clicks reapply the same colors.
 */
final class ColorClickListener implements View.OnClickListener {

    final MainTabBar host;
    private final ImageView homeLine;
    private final int color;
    private final ImageView videoLine;
    private final ImageView productLine;
    private final int accentColor;
    private final ImageView memberLine;

    ColorClickListener(MainTabBar host, ImageView homeLine, int color, ImageView videoLine, ImageView productLine, int accentColor, ImageView memberLine) {
        this.host = host;
        this.homeLine = homeLine;
        this.color = color;
        this.videoLine = videoLine;
        this.productLine = productLine;
        this.accentColor = accentColor;
        this.memberLine = memberLine;
    }

    @Override
    public void onClick(View v) {
        homeLine.setBackgroundColor(color);
        videoLine.setBackgroundColor(color);
        productLine.setBackgroundColor(accentColor);
        memberLine.setBackgroundColor(color);
    }
}
