/*
 * Collapse listener whose callback does nothing, so registering it adds no collapse behaviour.
 */
package app.ui;

import android.widget.ExpandableListView;

public final class NoOpGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    public NoOpGroupCollapseListener() {
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // Intentionally empty
    }
}
