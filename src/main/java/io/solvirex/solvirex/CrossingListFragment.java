/*
 * Shows the crossing list with a text filter in the toolbar, status and bookmark filters in the
 * options menu, and a multi-select mode for bookmarking. Typed text reaches the adapter through
 * onTextChanged with CrossingFilter.ByPass. Menu filters go through applyFilter, which also stores
 * the flag in app.crossingData; both paths pass the current text and clearingFilter. A long press,
 * or any tap once the action mode is open, toggles a position in adapter.checkedItems; the action
 * mode opens with the first checked row and ends when none are left. A tap outside that mode opens
 * a CrossingDetailFragment for the crossing, and the view-creation method must run before the menu
 * and filter methods because they use listView, adapter and toolbar.
 */
package io.solvirex.solvirex;

import android.os.Bundle;
import android.support.v4.app.q;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

public final class CrossingListFragment extends android.support.v4.app.i implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener
{

    /**
     * Set from the application object in a(Bundle); every debug log reads app.debug and the
     * filters read app.crossingData, so the other callbacks rely on it being assigned first.
     */
    App app;
    /**
     * Built anew on each view creation; its checkedItems map of list position to true is the
     * selection state that toggleItemSelection and the action mode callback share.
     */
    private CrossingListAdapter adapter;
    View rootView;
    public ListView listView; //Contains CrossingListItem views
    /**
     * Looked up when the view is created and then read by a(Menu, MenuInflater), a(MenuItem),
     * applyFilter and onClick to reach the filter text box and clear button, so those calls need
     * it set.
     */
    private Toolbar toolbar;
    /**
     * The custom view this fragment last put into the toolbar, kept so the next a(Menu,
     * MenuInflater) can remove it.
     */
    private View customView;
    /**
     * Passed as the last argument of every filterCrossings call so the adapter can tell a clear of
     * the filter text apart from typing; onClick holds it true only while setText("") runs,
     * because EditText reports the change to onTextChanged synchronously inside setText.
     */
    boolean clearingFilter = false;
    /**
     * The options menu from the last a(Menu, MenuInflater) call.
     */
    Menu menu;
    /**
     * Non-null while multi-select is active; onItemClick uses it to choose between opening details
     * and toggling a selection, and onDestroyActionMode sets it back to null.
     */
    private ActionMode actionMode;

    @Override
    public void a(Bundle savedInstanceState)
    {
        app = (App) g().getApplication();
        CrossingHelper.debugLog(app.debug, "List:onCreate", "ENTER");
        super.a(savedInstanceState);

        //Prevent keyboard opening on its own
        g().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        CrossingHelper.debugLog(app.debug, "List:onCreate", "EXIT");
    }

    @Override
    public View a(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState)
    {
        CrossingHelper.debugLog(app.debug, "List:onCreateView", "ENTER");
        super.a(inflator, container, savedInstanceState);
        k();
        // attachToRoot is false: the inflated view is returned rather than added to container
        // here.
        rootView = inflator.inflate(R.layout.crossing_list_fragment, container, false);
        // listView, toggleItemSelection and the action mode callback all reach this same instance,
        // either through the field or through listView.getAdapter().
        adapter = new CrossingListAdapter(g().getApplicationContext(), g(), app);
        listView = rootView.findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // A long press only toggles the row's selection; returning true consumes the event so
        // onItemClick does not also fire for the same press.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                CrossingHelper.debugLog(app.debug, "List:LongClick", "ENTER");
                toggleItemSelection(position);
                CrossingHelper.debugLog(app.debug, "List:LongClick", "EXIT");
                return true;
            }
        });

        //Filter control
        toolbar = g().findViewById(R.id.appToolbar);
        ((EditText) toolbar.findViewById(R.id.editListFilter)).addTextChangedListener(this);

        CrossingHelper.debugLog(app.debug, "List:onCreateView", "EXIT");
        return rootView;
    }

    @Override
    public void d()
    {
        CrossingHelper.debugLog(app.debug, "List:onStop", "ENTER");
        super.d();
        CrossingHelper.debugLog(app.debug, "List:onStop", "EXIT");
    }

    @Override
    public void a(Menu menu, MenuInflater menuInflater)
    {
        CrossingHelper.debugLog(app.debug, "List:onCreateOptions", "ENTER");
        super.a(menu, menuInflater);

        //Control tab visibility and selection
        app.mainActivity.selectedTab = "List";
        // Tabs are shown while the list is in front.
        g().findViewById(R.id.layoutTabs).setVisibility(View.VISIBLE);

        // The list bookmarks through the action-mode context menu, so these two menu entries are
        // hidden here.
        MenuItem bookmarkList = menu.findItem(R.id.menuBookmarkAdd);
        MenuItem unBookmarkList = menu.findItem(R.id.menuBookmarkDel);
        bookmarkList.setVisible(false);
        unBookmarkList.setVisible(false);

        ((MainActivity) g()).currentFragment = CrossingListFragment.this;

        // Inflated without a parent; its size comes from params when it is added to the toolbar
        // below.
        View layout = LayoutInflater.from(g()).inflate(R.layout.toolbar_custom_view, null);
        layout.findViewById(R.id.textToolbarTitle).setVisibility(View.GONE);
        layout.findViewById(R.id.progressSpinner).setVisibility(View.GONE);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.MATCH_PARENT
        );

        //Add the custom view to the Toolbar
        toolbar.setNavigationIcon(R.drawable.icon_mono);
        // A newly inflated custom view takes the place of the one added the last time this ran.
        toolbar.removeView(customView);
        customView = layout;
        toolbar.addView(layout, params);

        // The clear button calls onClick directly, in addition to the menu-item path in
        // a(MenuItem).
        ImageButton menuClearListFilter = toolbar.findViewById(R.id.menuClearFilter);
        menuClearListFilter.setOnClickListener(this);
        //Resize the clear filter button
        FrameLayout.LayoutParams paramsClearFilter = (FrameLayout.LayoutParams) menuClearListFilter.getLayoutParams();
        // Sizes and margins are raw pixels, not dp, so the button's physical size varies with
        // screen density.
        paramsClearFilter.width = 50;
        paramsClearFilter.height = 50;
        paramsClearFilter.rightMargin = 10;
        paramsClearFilter.bottomMargin = 0;
        toolbar.findViewById(R.id.menuClearFilter).setLayoutParams(paramsClearFilter);
        toolbar.findViewById(R.id.editListFilter).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.menuClearFilter).setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the title's space in the layout while the filter box is
        // showing.
        toolbar.findViewById(R.id.textToolbarTitle).setVisibility(View.INVISIBLE);

        // Kept so other code can reach the current menu items.
        this.menu = menu;

        // Each time the menu is built, the saved flags are written back and the list is refiltered
        // three times, once per flag, so the checkmarks and the visible rows match
        // app.crossingData; every call reads the current filter text.
        applyFilter(app.crossingData.filterShowOpen, menu.findItem(R.id.menuFilterOpen));
        applyFilter(app.crossingData.filterShowClosed, menu.findItem(R.id.menuFilterClosed));
        applyFilter(app.crossingData.filterShowBookmarks, menu.findItem(R.id.menuFilterBookmarks));

        //Send ListOpen event
        CrossingHelper.logAnalyticsEvent(app, AnalyticsEvent.ListOpen, null);
        CrossingHelper.debugLog(app.debug, "List:onCreateOptions", "EXIT");
    }

    @Override
    public boolean a(MenuItem menuItem)
    {
        CrossingHelper.debugLog(app.debug, "List:onOptSelected", "ENTER");

        // Only the clear-filter item is handled here; every item, handled or not, still goes on to
        // the superclass call below.
        switch (menuItem.getItemId())
        {
            case R.id.menuClearFilter:
                // Set before setText so the onTextChanged call it triggers passes true to the
                // adapter; this path does not reset it, unlike onClick.
                clearingFilter = true;
                ((EditText) toolbar.findViewById(R.id.editListFilter)).setText("");
                g().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                break;
        }

        CrossingHelper.debugLog(app.debug, "List:onOptSelected", "EXIT");
        return super.a(menuItem);
    }

    /**
     * Toggles one list position and keeps the action mode in step: for example, with nothing
     * checked, long-pressing position 4 stores 4 → true and starts the mode titled "1 selected";
     * pressing 4 again deletes the key, the size drops to 0 and the mode is finished.
     */
    private void toggleItemSelection(int position)
    {
        CrossingHelper.debugLog(app.debug, "List:onListItemCheck", "ENTER");
        // SparseBooleanArray.get returns false for a missing key, so an unchecked row reads as
        // false and becomes checked.
        boolean checked = !adapter.checkedItems.get(position);
        if (checked)
        {
            adapter.checkedItems.put(position, true);
        }
        else
        {
            // Unchecking deletes the key instead of storing false, so size() below counts only
            // checked rows.
            adapter.checkedItems.delete(position);
        }
        // Redraws the rows so their checked look follows the map.
        adapter.notifyDataSetChanged();

        //Check how many items are now selected
        int total = adapter.checkedItems.size();
        boolean hasCheckedItems = total > 0;

        if (hasCheckedItems && actionMode == null)
        {
            // Only the first checked row starts a mode; later toggles reuse it and only change its
            // title.
            actionMode = g().startActionMode(actionModeCallback);
        }
        else if (!hasCheckedItems && actionMode != null)
        {
            // Finishing leads to onDestroyActionMode, which empties the selection and resets
            // actionMode.
            actionMode.finish();
        }

        if (actionMode != null)
        {
            actionMode.setTitle(adapter.checkedItems.size() + " selected");
        }

        CrossingHelper.debugLog(app.debug, "List:onListItemCheck", "EXIT");
    }

    /**
     * Drives the contextual bar opened by toggleItemSelection; its add and remove entries apply to
     * every checked row.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback()
    {

        @Override
        public void onDestroyActionMode(ActionMode mode)
        {
            CrossingHelper.debugLog(app.debug, "List:DestroyActionMode", "ENTER");
            //Clear all selections
            adapter.checkedItems = new SparseBooleanArray();
            adapter.notifyDataSetChanged();
            // With the mode gone, the next tap opens details again and the next long press starts
            // a fresh mode.
            actionMode = null;
            CrossingHelper.debugLog(app.debug, "List:DestroyActionMode", "EXIT");
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu)
        {
            CrossingHelper.debugLog(app.debug, "List:CreateActionMode", "ENTER");
            // Returning true lets the mode start with the context menu's items.
            mode.getMenuInflater().inflate(R.menu.context_menu, menu);
            CrossingHelper.debugLog(app.debug, "List:CreateActionMode", "EXIT");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu)
        {
            // false: the menu is not changed when the mode is refreshed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item)
        {
            CrossingHelper.debugLog(app.debug, "List:ActionItemClicked", "ENTER");
            // Any item that is not the add entry takes the removal path further down, including
            // the icon change and the UnregisterCrossing push setting.
            boolean addBookmark = item.getItemId() == R.id.menuContextBookmarkAdd;
            boolean removeBookmark = item.getItemId() == R.id.menuContextBookmarkDel;

            //Notify the user about bookmarks
            if (addBookmark || removeBookmark)
            {
                ((MainActivity) g()).showNotificationPrompt();
            }

            // Keys are list positions; walking by index with keyAt visits only the checked rows,
            // in ascending position order.
            SparseBooleanArray checkedItems = ((CrossingListAdapter) listView.getAdapter()).checkedItems;
            for (int i = 0; i < checkedItems.size(); i++)
            {
                Crossing crossing = ((CrossingListAdapter) listView.getAdapter()).getCrossing(checkedItems.keyAt(i));

                //Position of the selected item relative to the first visible row
                int selectedActualPos = checkedItems.keyAt(i);
                // getChildAt indexes only the rows on screen, so positions are shifted by the
                // first visible one. For example, with rows 10 to 17 visible, position 12 gives 2
                // and listVisibleSize is 7, so child 2 is updated; position 20 gives 10, which is
                // past 7, so no row is touched.
                int selectedAdjustedPos = selectedActualPos - listView.getFirstVisiblePosition();
                int listVisibleSize = (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()); //Position of the last visible item relative to the first visible row

                CrossingHelper.debugLog(app.debug, "List:ActionItemClicked", "----------");
                CrossingHelper.debugLog(app.debug, "List:ActionItemClicked", "Setting bookmark for selected crossing: " + crossing.crossingId);
                CrossingHelper.debugLog(app.debug, "List:ActionItemClicked", "Selected item's actual position: " + selectedActualPos);
                CrossingHelper.debugLog(app.debug, "List:ActionItemClicked", "Selected item's adjusted position: " + selectedAdjustedPos);
                CrossingHelper.debugLog(app.debug, "List:ActionItemClicked", "List last visible position: " + listVisibleSize);

                //Item is not visible, only toggle structure flag, leave it for the listview to draw
                if (selectedAdjustedPos < 0 || selectedAdjustedPos > listVisibleSize)
                {
                    CrossingHelper.debugLog(app.debug, "List:ActionItemClicked", "Out of bounds, only setting bookmark status but not icon, leaving it for the listview to draw");
                }

                //Item is visible, toggle the visual and toggle the data structure
                else
                {
                    CrossingHelper.debugLog(app.debug, "List:ActionItemClicked", "In bounds, setting bookmark icon");
                    if (addBookmark)
                    {
                        // The adapter is not notified here, so the on-screen row's indicator is
                        // changed directly to show the new state at once.
                        listView.getChildAt(selectedAdjustedPos).findViewById(R.id.imgBookmarkIndicator).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        listView.getChildAt(selectedAdjustedPos).findViewById(R.id.imgBookmarkIndicator).setVisibility(View.INVISIBLE);
                    }
                }
                // Applied to every checked crossing, whether or not its row is on screen.
                if (addBookmark)
                {
                    CrossingHelper.applyPushSetting(PushSetting.RegisterCrossing, app, crossing);
                }
                else
                {
                    CrossingHelper.applyPushSetting(PushSetting.UnregisterCrossing, app, crossing);
                }
            }
            CrossingHelper.debugLog(app.debug, "List:ActionItemClicked", "EXIT");
            // The mode is not finished here, so the rows stay checked after the action.
            return true;
        }
    };

    /**
     * The item's id chooses which flag in app.crossingData is saved and which CrossingFilter the
     * adapter applies. The current filter text and clearingFilter go along so the text filter is
     * kept; for an item matching none of the three ids, nothing is saved or filtered, but its
     * checkmark is still set.
     */
    public void applyFilter(boolean isEnabled, MenuItem item)
    {
        CrossingHelper.debugLog(app.debug, "List:ShowListItem", "ENTER");
        CrossingHelper.debugLog(app.debug, "List:ShowListItem", "ShowListItem: " + isEnabled);
        //Update the app data
        if (item.getItemId() == R.id.menuFilterOpen)
        {
            CrossingHelper.debugLog(app.debug, "List:ShowListItem", "Showing open crossings.");
            //Apply filter to the list control
            app.crossingData.filterShowOpen = isEnabled;
            ((CrossingListAdapter) listView.getAdapter()).filterCrossings(
                    ((EditText) toolbar.findViewById(R.id.editListFilter)).getText().toString(),
                    CrossingFilter.Open,
                    isEnabled,
                    clearingFilter
            );
        }
        else if (item.getItemId() == R.id.menuFilterClosed)
        {
            CrossingHelper.debugLog(app.debug, "List:ShowListItem", "Showing closed crossings.");
            //Apply filter to the list control
            app.crossingData.filterShowClosed = isEnabled;
            ((CrossingListAdapter) listView.getAdapter()).filterCrossings(
                    ((EditText) toolbar.findViewById(R.id.editListFilter)).getText().toString(),
                    CrossingFilter.Closed,
                    isEnabled,
                    clearingFilter
            );
        }
        else if (item.getItemId() == R.id.menuFilterBookmarks)
        {
            CrossingHelper.debugLog(app.debug, "List:ShowListItem", "Showing bookmarked crossings.");
            //Apply filter to the list control
            app.crossingData.filterShowBookmarks = isEnabled;
            ((CrossingListAdapter) listView.getAdapter()).filterCrossings(
                    ((EditText) toolbar.findViewById(R.id.editListFilter)).getText().toString(),
                    CrossingFilter.Bookmarked,
                    isEnabled,
                    clearingFilter
            );
        }

        //Set the specified menu option
        item.setChecked(isEnabled);
        CrossingHelper.debugLog(app.debug, "List:ShowListItem", "EXIT");
    }

    /**
     * With no action mode, a tap logs the click and opens the crossing's details; while
     * multi-select is on, the tap only toggles the row like a long press.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        CrossingHelper.debugLog(app.debug, "List:onItemClick", "ENTER");
        if (actionMode == null)
        {
            // The adapter's items are Crossing objects; the cast fails for any other item type.
            Crossing selected = (Crossing) listView.getItemAtPosition(position);
            CrossingHelper.debugLog(app.debug, "List:onItemClick", "Analytics: Tracking listview item click at position: " + position + ", crossing ID: " + selected.crossingId);
            //Send ListItemClick event
            Map<String, String> eventAttrs = new HashMap<>();
            // Position and crossing id are sent as strings, as the attribute map requires.
            eventAttrs.put("ItemPosition", Integer.toString(position));
            eventAttrs.put("CrossingID", Long.toString(selected.crossingId));
            CrossingHelper.logAnalyticsEvent(app, AnalyticsEvent.ListItemClick, eventAttrs);
            CrossingDetailFragment newFragment = new CrossingDetailFragment();
            Bundle args = new Bundle();
            // The detail fragment receives only the crossing id, under the key "xid".
            args.putLong("xid", selected.crossingId);
            newFragment.e(args);
            if (i())
            {
                //Swap the current fragment for the detail fragment
                q transaction = B.a();
                transaction.c(CrossingListFragment.this);
                transaction.b(newFragment, "detailFrag");
                transaction.a();
                transaction.c();
            }
        }
        else
        {
            toggleItemSelection(position);
        }
        CrossingHelper.debugLog(app.debug, "List:onItemClick", "EXIT");
    }

    @Override
    public void onClick(View view)
    {
        CrossingHelper.debugLog(app.debug, "List:onClick", "ENTER");
        //Clear the filter text
        clearingFilter = true;
        ((EditText) toolbar.findViewById(R.id.editListFilter)).setText("");
        clearingFilter = false;
        CrossingHelper.debugLog(app.debug, "List:onClick", "EXIT");
    }

    //Filter Implementation
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    /**
     * Runs on every keystroke and on every programmatic setText; the text is applied with
     * CrossingFilter.ByPass and enabled true, so it narrows by text on top of the menu filters.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        CrossingHelper.debugLog(app.debug, "List:onTextChanged", "ENTER");
        String filterText = s.toString();
        CrossingHelper.debugLog(app.debug, "List:onTextChanged", "String to filter for: " + filterText);
        //Apply filter to the list control
        ((CrossingListAdapter) listView.getAdapter()).filterCrossings(filterText, CrossingFilter.ByPass, true, clearingFilter);
        CrossingHelper.debugLog(app.debug, "List:onTextChanged", "EXIT");
    }

    public void afterTextChanged(Editable s)
    {
    }

    /**
     * Hands the current app.crossingData to the adapter; the view must already have been created,
     * or adapter is null.
     */
    public void refreshCrossingList()
    {
        CrossingHelper.debugLog(app.debug, "List:RefreshCrossingList", "ENTER");
        adapter.setData(app.crossingData);
        CrossingHelper.debugLog(app.debug, "List:RefreshCrossingList", "EXIT");
    }
}
