/*
 * Unlike the support library's Fragment, which is its own class run by its own FragmentManager,
 * these are platform fragments, so getFragmentManager() and the transactions made through n and q
 * use the platform's manager.
 */
package android.support.v4.app;

import android.app.Fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment, over android.app.Fragment: the framework's
 * callbacks reach the screens' overrides under their shrunk names.
 */
public class i extends Fragment {
    /** The fragment manager, set once the fragment is attached. */
    public n B;
    /** The arguments, taken when the view is made. */
    public Bundle r;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        B = new n(getFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        r = getArguments();
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        q();
    }

    @Override
    public void onPause() {
        super.onPause();
        r();
    }

    @Override
    public void onStop() {
        super.onStop();
        d();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        a(hidden);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    public void a(Bundle savedInstanceState) {
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void q() {
    }

    public void r() {
    }

    public void d() {
    }

    public void a(boolean hidden) {
    }

    public void a(Menu menu, MenuInflater inflater) {
    }

    public boolean a(MenuItem item) {
        return false;
    }

    public final Activity g() {
        return getActivity();
    }

    public final Context f() {
        return getContext();
    }

    public final Resources h() {
        return getResources();
    }

    public final void k() {
        setHasOptionsMenu(true);
    }

    public final void e(Bundle args) {
        setArguments(args);
    }

    public final boolean i() {
        return isAdded();
    }

    public final LayoutInflater b(Bundle savedInstanceState) {
        return onGetLayoutInflater(savedInstanceState);
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }
}
