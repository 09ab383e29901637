/*
 * Wraps an expandable list's child-click listener. Each child click is reported with group
 * position i and child position i1, then forwarded, and the wrapped listener's result is returned.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.ExpandableListView;

public class WrapperOnChildClickListener implements ExpandableListView.OnChildClickListener {

    public ExpandableListView.OnChildClickListener source;

    public WrapperOnChildClickListener(ExpandableListView.OnChildClickListener source) {
        this.source = source;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        SdkBizDataApi.trackAdapterView(expandableListView, view, i, i1);
        if (source != null) {
            return source.onChildClick(expandableListView, view, i, i1, l);
        }
        // The click counts as not consumed when nothing is wrapped.
        return false;
    }
}
