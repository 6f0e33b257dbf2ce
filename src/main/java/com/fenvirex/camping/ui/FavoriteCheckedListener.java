/*
 * Keeps the product detail page's add-price checkbox and the ProPriceDao record for the current
 * item in step with the favorite toggle, keyed by currentItem.getWidth().
 */
package com.fenvirex.camping.ui;

import android.widget.CompoundButton;

import app.store.ProPriceDao;

final class FavoriteCheckedListener implements CompoundButton.OnCheckedChangeListener{
	final ProDetailActivity activity;

    FavoriteCheckedListener(ProDetailActivity activity) {
        this.activity = activity;
    }    

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        activity.addPriceCheckBox.setChecked(flag);
        // Inserts only when no row exists for the key and deletes only when one does, so repeated
        // toggles never add a second row through this path.
        if (flag) {
            if (!ProPriceDao.getInstance(activity.context).existsByPid(activity.currentItem.getWidth())) {
                ProPriceDao.getInstance(activity.context).insertPid(activity.currentItem.getWidth());
            }
            return;
        }
        if (ProPriceDao.getInstance(activity.context).existsByPid(activity.currentItem.getWidth())) {
            ProPriceDao.getInstance(activity.context).deleteByPid(activity.currentItem.getWidth());
        }
    }
}
