/*
 * Click handler that rebuilds a FloorView from a fixed comment list.
 */
package com.valrora.main.weight;

import android.view.View;

import java.util.List;

class FloorClickListener implements View.OnClickListener {
    final FloorView floorView;

    final List comments;

    FloorClickListener(FloorView floorView, List comments) {
        this.floorView = floorView;
        this.comments = comments;
    }

    public void onClick(View view) {
        // Clearing first keeps a second click from stacking a duplicate set of floor views.
        this.floorView.removeAllViews();
        this.floorView.addFloorViews(this.comments);
    }
}
