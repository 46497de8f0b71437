/*
 * Backs a crossing list with three private copies taken from UserData: all crossings, the ones
 * displayed, and the previous display. getCount, getItem, getItemId and getView all read
 * displayedCrossings, not the list handed to the superclass. filterCrossings rebuilds the
 * displayed list from the UserData flags, a new status filter and an optional search text, then
 * sorts it and returns its size. setData resets every list to the full set and clears the checked
 * rows.
 */
package io.solvirex.solvirex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CrossingListAdapter extends ArrayAdapter {

    /**
     * Keyed by position in displayedCrossings; a true entry paints that row lwc_blue. setData
     * replaces it with an empty array.
     */
    SparseBooleanArray checkedItems;
    private UserData data;
    private List<Crossing> allCrossings;
    private List<Crossing> displayedCrossings;
    private List<Crossing> previousCrossings;
    private Activity activity;

    @Override
    public final Object getItem(int i) {
        return getCrossing(i);
    }

    CrossingListAdapter(Context context, Activity activity, App app) {
        // The superclass gets app.crossingData.crossings, but the overrides below read only the
        // adapter's own copies.
        super(context, 0, app.crossingData.crossings);

        this.activity = activity;
        setData(app.crossingData);
    }

    @Override
    public final long getItemId(int i) {
        // Uses crossingId as the item id, so the id follows the crossing rather than its row
        // position.
        return displayedCrossings.get(i).crossingId;
    }

    public final Crossing getCrossing(int i) {
        return displayedCrossings.get(i);
    }

    @Override
    public final int getCount() {
        return displayedCrossings.size();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        Crossing c = displayedCrossings.get(i);

        // A recycled view is reused as is; a new one is inflated only when none is passed in.
        if (view == null)
            view = activity.getLayoutInflater().inflate(R.layout.crossing_list_item, null);
        TextView textCrossingName = view.findViewById(R.id.textCrossingName);
        TextView textCrossingAddress = view.findViewById(R.id.textCrossingAddress);
        TextView textCrossingStatus = view.findViewById(R.id.textCrossingStatus);
        ImageView imgBookmarkIndicator = view.findViewById(R.id.imgBookmarkIndicator);

        textCrossingName.setText(c.name);
        textCrossingAddress.setText(c.address);
        if (c.status == CrossingFilter.Open) {
            textCrossingStatus.setText("Open");
        }
        else if (c.status == CrossingFilter.Closed) {
            textCrossingStatus.setText("Closed");
        }
        else if (c.status == CrossingFilter.Unsure) {
            textCrossingStatus.setText("Unsure");
        }

        // Both the indicator and the background are set in each branch, because a recycled row
        // would otherwise keep the previous row's state.
        if (c.bookmarked)
            imgBookmarkIndicator.setVisibility(View.VISIBLE);
        else
            imgBookmarkIndicator.setVisibility(View.GONE);

        if (checkedItems.get(i)) {
            view.setBackgroundColor(activity.getResources().getColor(R.color.lwc_blue));
        }
        else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    final int filterCrossings(String userEnterSearchFilter, CrossingFilter newStatusFilter, boolean showBookmarks, boolean ignorePreviousFilter) {
        // Built from the UserData flags, not the arguments. Groups are appended, not merged, so a
        // crossing returned by two of these calls is added twice.
        List<Crossing> filteredCrossings = new ArrayList<>();
        if (data.filterShowOpen)
            filteredCrossings.addAll(CrossingHelper.filterCrossings(allCrossings, CrossingFilter.Open, data.filterShowBookmarks));
        if (data.filterShowClosed)
            filteredCrossings.addAll(CrossingHelper.filterCrossings(allCrossings, CrossingFilter.Closed, data.filterShowBookmarks));
        if (data.filterShowBookmarks)
            filteredCrossings.addAll(CrossingHelper.filterCrossings(allCrossings, CrossingFilter.Bookmarked, data.filterShowBookmarks));
        // ByPass or showBookmarks leaves displayedCrossings as it is. Otherwise it is saved to
        // previousCrossings and then set to all crossings with newStatusFilter.
        if (newStatusFilter == CrossingFilter.ByPass || showBookmarks) {
            ;
        }
        else {
            previousCrossings = new ArrayList<>(displayedCrossings);

            displayedCrossings = new ArrayList<>(CrossingHelper.filterCrossings(allCrossings, newStatusFilter, data.filterShowBookmarks));
        }

        // With no search text, the status step's result stands. With text, ignorePreviousFilter
        // true takes filteredCrossings unsearched and false searches it. For example, with only
        // filterShowOpen set, ByPass and false, the result is the open crossings that match the
        // text.
        if (userEnterSearchFilter != null) {
            if (ignorePreviousFilter) {
                displayedCrossings = new ArrayList<>(filteredCrossings);
            }
            else {
                displayedCrossings = new ArrayList<>(CrossingHelper.searchCrossings(filteredCrossings, userEnterSearchFilter));
            }
        }

        // Sorting uses Crossing's natural order, so Crossing must implement Comparable; the sort
        // runs on every path.
        Collections.sort(displayedCrossings);

        notifyDataSetChanged();

        return displayedCrossings.size();
    }

    // After update, set the source data for the list contents (we are now showing all of them)
    final void setData(UserData data) {
        this.data = data;
        // Each list is a separate copy, so later filtering never changes data.crossings or the
        // other lists.
        allCrossings = new ArrayList<>(this.data.crossings);

        this.displayedCrossings = new ArrayList<>(this.data.crossings);
        this.previousCrossings = new ArrayList<>(this.data.crossings);
        // A fresh array drops highlights that were keyed to positions in the old list.
        this.checkedItems = new SparseBooleanArray();

        notifyDataSetChanged();
    }

}
