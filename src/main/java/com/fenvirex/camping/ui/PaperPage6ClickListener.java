/*
 * Moves UsePaper's pager to page 6 on click. When the page changes, PaperPageChangeListener checks
 * the matching radio button, so tab and page stay in step.
 */
package com.fenvirex.camping.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PaperPage6ClickListener implements View.OnClickListener {
    final UsePaper owner;
    private final ViewPager pager;

    PaperPage6ClickListener(UsePaper usePaper, ViewPager viewPager) {
        this.owner = usePaper;
        this.pager = viewPager;
    }

    public final void onClick(View v) {
        this.pager.setCurrentItem(6);
    }
}
