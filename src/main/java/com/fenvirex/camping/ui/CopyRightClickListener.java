package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;

final class CopyRightClickListener implements View.OnClickListener {
    final VesionImformation owner;

    CopyRightClickListener(VesionImformation vesionImformation) {
        this.owner = vesionImformation;
    }

    public final void onClick(View v) {
        this.owner.startActivity(new Intent(this.owner, CopyRight.class));
    }
}
