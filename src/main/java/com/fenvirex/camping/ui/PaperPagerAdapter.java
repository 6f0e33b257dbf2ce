/*
 * Supplies UsePaper's pager with one ImagePageFragment for each entry in pageImageIds.
 */
package com.fenvirex.camping.ui;

import android.support.v4.app.Fragment;

import app.home.ImagePageFragment;

final class PaperPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final UsePaper owner;

    PaperPagerAdapter(UsePaper usePaper, android.support.v4.app.FragmentManager manager) {
        super(manager);
        this.owner = usePaper;
    }

    public final int getCount() {
        return this.owner.pageImageIds.length;
    }

    public final Fragment getItem(int position) {
        // A new fragment is built on each call. position runs from 0 to getCount()-1, so it always
        // indexes pageImageIds within bounds.
        return new ImagePageFragment(this.owner.pageImageIds[position]);
    }
}
