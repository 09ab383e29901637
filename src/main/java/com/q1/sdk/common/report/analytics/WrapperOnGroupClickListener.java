/*
 * Wraps an expandable list's group-click listener. Each group click is reported with group
 * position i and then forwarded, returning the wrapped listener's result.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.ExpandableListView;

public class WrapperOnGroupClickListener implements ExpandableListView.OnGroupClickListener{


    public ExpandableListView.OnGroupClickListener source;

    public WrapperOnGroupClickListener(ExpandableListView.OnGroupClickListener source) {
        this.source = source;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // a group click has no child position
        SdkBizDataApi.trackAdapterView(expandableListView, view, i, -1);
        if (source != null) {
           return source.onGroupClick(expandableListView, view, i, l);
        }
        // false lets the list go on to expand or collapse the group itself.
        return false;
    }
}
