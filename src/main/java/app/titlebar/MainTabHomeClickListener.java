/*
 * Recolours the four indicator lines of the line-style main tab bar on every click of the home
 * button: the home line gets primaryColor and the other three get secondaryColor.
 */
package app.titlebar;

import android.view.View;

 final class MainTabHomeClickListener implements View.OnClickListener {
    final MainTabBar owner;
    private final android.widget.ImageView homeLine;
    private final int primaryColor;
    private final android.widget.ImageView videoLine;
    private final int secondaryColor;
    private final android.widget.ImageView productLine;
    private final android.widget.ImageView memberLine;

    /**
     * MainTabBar passes its iconPath color as primaryColor and its textColor as secondaryColor
     * here. As a result the home line is drawn in the same highlight color that the clicked line
     * gets in the video listener.
     */
    MainTabHomeClickListener(MainTabBar owner, android.widget.ImageView homeLine, int primaryColor, android.widget.ImageView videoLine, int secondaryColor, android.widget.ImageView productLine, android.widget.ImageView memberLine) {
        this.owner = owner;
        this.homeLine = homeLine;
        this.primaryColor = primaryColor;
        this.videoLine = videoLine;
        this.secondaryColor = secondaryColor;
        this.productLine = productLine;
        this.memberLine = memberLine;
    }

    @Override
    public final void onClick(View v) {
        homeLine.setBackgroundColor(primaryColor);
        videoLine.setBackgroundColor(secondaryColor);
        productLine.setBackgroundColor(secondaryColor);
        memberLine.setBackgroundColor(secondaryColor);
    }
}
