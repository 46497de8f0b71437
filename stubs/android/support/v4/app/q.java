package android.support.v4.app;

import android.app.FragmentTransaction;
import android.view.View;

/**
 * Stand-in for the support library's FragmentTransaction, over android.app.FragmentTransaction.
 * A fragment added with a tag goes into the container of the fragment this transaction hides.
 */
public final class q {
    private final FragmentTransaction transaction;
    private int container;

    q(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Removes the fragment. */
    public q b(i fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** Hides the fragment. */
    public q c(i fragment) {
        container = ((View) fragment.getView().getParent()).getId();
        transaction.hide(fragment);
        return this;
    }

    /** Shows the fragment. */
    public q d(i fragment) {
        transaction.show(fragment);
        return this;
    }

    /** Adds the fragment with that tag where the hidden fragment was. */
    public q b(i fragment, String tag) {
        transaction.add(container, fragment, tag);
        return this;
    }

    /** Adds the transaction to the back stack. */
    public q a() {
        transaction.addToBackStack(null);
        return this;
    }

    /** Commits. */
    public int b() {
        return transaction.commit();
    }

    /** Commits, allowing the state to be lost. */
    public int c() {
        return transaction.commitAllowingStateLoss();
    }
}
