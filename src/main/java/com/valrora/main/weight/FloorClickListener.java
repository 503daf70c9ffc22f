package com.valrora.main.weight;

import android.view.View;

import java.util.List;

class FloorClickListener implements View.OnClickListener {
    final FloorView floorView;

    final List comments;

    FloorClickListener(FloorView paramFloorView, List paramList) {
        this.floorView = paramFloorView;
        this.comments = paramList;
    }

    /**
     * Children are cleared first, so each click rebuilds the floors instead of appending to them.
     */
    public void onClick(View paramView) {
        this.floorView.removeAllViews();
        this.floorView.addFloorViews(this.comments);
    }
}
