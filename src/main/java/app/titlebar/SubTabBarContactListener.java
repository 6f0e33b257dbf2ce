/*
 * Moves the sub tab bar highlight to the contact line when the contact button becomes checked.
 * SubTabBar passes hint as primaryColor and badge as secondaryColor, so the home and profile lines
 * get hint and the contact line gets badge.
 */
package app.titlebar;

import android.widget.CompoundButton;

 final class SubTabBarContactListener implements CompoundButton.OnCheckedChangeListener {
    final SubTabBar owner;
    private final android.widget.ImageView homeLine;
    private final int primaryColor;
    private final android.widget.ImageView profileLine;
    private final android.widget.ImageView contactLine;
    private final int secondaryColor;

    SubTabBarContactListener(SubTabBar owner, android.widget.ImageView homeLine, int primaryColor, android.widget.ImageView profileLine, android.widget.ImageView contactLine, int secondaryColor) {
        this.owner = owner;
        this.homeLine = homeLine;
        this.primaryColor = primaryColor;
        this.profileLine = profileLine;
        this.contactLine = contactLine;
        this.secondaryColor = secondaryColor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The callback made with isChecked false, when this button loses its check, is ignored.
        // The listener of the newly checked button repaints all three lines.
        if (isChecked) {
            homeLine.setBackgroundColor(primaryColor);
            profileLine.setBackgroundColor(primaryColor);
            contactLine.setBackgroundColor(secondaryColor);
        }
    }
}
