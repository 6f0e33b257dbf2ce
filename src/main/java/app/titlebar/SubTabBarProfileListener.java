/*
 * Moves the sub tab bar highlight to the profile line when the profile button becomes checked.
 * SubTabBar passes hint as primaryColor and badge as secondaryColor, so the home and contact lines
 * get hint and the profile line gets badge.
 */
package app.titlebar;

import android.widget.CompoundButton;

 final class SubTabBarProfileListener implements CompoundButton.OnCheckedChangeListener {
    final SubTabBar owner;
    private final android.widget.ImageView homeLine;
    private final int primaryColor;
    private final android.widget.ImageView profileLine;
    private final int secondaryColor;
    private final android.widget.ImageView contactLine;

    SubTabBarProfileListener(SubTabBar owner, android.widget.ImageView homeLine, int primaryColor, android.widget.ImageView profileLine, int secondaryColor, android.widget.ImageView contactLine) {
        this.owner = owner;
        this.homeLine = homeLine;
        this.primaryColor = primaryColor;
        this.profileLine = profileLine;
        this.secondaryColor = secondaryColor;
        this.contactLine = contactLine;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The unchecking callback is ignored, so the lines are repainted once per selection, by
        // the newly checked button's listener.
        if (isChecked) {
            homeLine.setBackgroundColor(primaryColor);
            profileLine.setBackgroundColor(secondaryColor);
            contactLine.setBackgroundColor(primaryColor);
        }
    }
}
