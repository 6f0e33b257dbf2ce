/*
 * Keeps UsePaper's nine radio buttons in step with the pager when a page is selected, whether by
 * swipe or by the page click listeners. Scroll state and offsets are ignored; only the selected
 * position matters.
 */
package com.fenvirex.camping.ui;

final class PaperPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final UsePaper owner;

    PaperPageChangeListener(UsePaper usePaper) {
        this.owner = usePaper;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        // Position N checks radioButtonN+1, e.g. position 3 checks radioButton4. Positions above 8
        // fall to default, so the button checked last stays checked. Checking one button is
        // assumed to clear the others through their group.
        switch (position) {
            case 0:
                this.owner.radioButton1.setChecked(true);
                return;
            case 1:
                this.owner.radioButton2.setChecked(true);
                return;
            case 2:
                this.owner.radioButton3.setChecked(true);
                return;
            case 3:
                this.owner.radioButton4.setChecked(true);
                return;
            case 4:
                this.owner.radioButton5.setChecked(true);
                return;
            case 5:
                this.owner.radioButton6.setChecked(true);
                return;
            case 6:
                this.owner.radioButton7.setChecked(true);
                return;
            case 7:
                this.owner.radioButton8.setChecked(true);
                return;
            case 8:
                this.owner.radioButton9.setChecked(true);
                return;
            default:
                return;
        }
    }
}
