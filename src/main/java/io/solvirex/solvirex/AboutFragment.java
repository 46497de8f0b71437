/*
 * Shows the About screen, with a version label, actions that open a store listing, a Twitter
 * profile and an email draft, and two sections that expand or collapse when tapped. Creation reads
 * the App object, sets the aboutPending flag on the hosting MainActivity and hides the activity's
 * tab strip. When the menu is built, the shared toolbar gets a back icon and the title "About",
 * and the filter and bookmark items are hidden. The toolbar field is only assigned when the view
 * is built, so menu setup depends on that step having run first.
 */
package io.solvirex.solvirex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v4.app.q;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

/**
 * Also acts as the click listener for the two collapsible sections, so the toggle in onClick runs
 * for both of them.
 */
public final class AboutFragment extends i implements OnClickListener {

    /**
     * Read by every debug log call in this class, so the creation method that assigns it must run
     * before any other method here.
     */
    private App app;
    /**
     * Taken from the activity's layout, not this fragment's, so the changes made in menu setup
     * affect the shared toolbar.
     */
    private Toolbar toolbar;

    public AboutFragment() {
    }

    @Override
    public final void a(Bundle savedInstanceState) {

        app = (App)g().getApplication();
        CrossingHelper.debugLog(app.debug, "About:onCreate", "ENTER");

        ((MainActivity)g()).aboutPending = true;

        super.a(savedInstanceState);

        // The tab strip belongs to the activity, so it stays hidden after this screen until other
        // code shows it again.
        g().findViewById(R.id.layoutTabs).setVisibility(View.GONE);

        CrossingHelper.debugLog(app.debug, "About:onCreate", "EXIT");
    }

    @Override
    public final View a(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        CrossingHelper.debugLog(app.debug, "About:onCreateView", "ENTER");

        // attachToRoot is false because the view is returned to the caller rather than added to
        // container here.
        View v = inflater.inflate(R.layout.about_fragment, container, false);

        toolbar = g().findViewById(R.id.appToolbar);

        v.findViewById(R.id.layoutPrivacy).setOnClickListener(this);
        // The tag records whether a section is expanded and starts false. onClick casts it to
        // Boolean, so every view given this listener needs a Boolean tag.
        v.findViewById(R.id.layoutPrivacy).setTag(false);
        v.findViewById(R.id.layoutDisclaimer).setOnClickListener(this);
        v.findViewById(R.id.layoutDisclaimer).setTag(false);

        v.findViewById(R.id.textReview).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + g().getPackageName()));
            a(intent);
            }
        });

        v.findViewById(R.id.textTwitter).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CrossingHelper.debugLog(app.debug, "About:TwitterOnClick", "ENTER");

                String twitterId = "0000000000";

                try {
                    CrossingHelper.debugLog(app.debug, "About:TwitterOnClick", "Launching Twitter app...");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + twitterId));
                    // Only the app-URI intent carries FLAG_ACTIVITY_NEW_TASK; the fallback intent
                    // below has no flags.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    a(intent);
                } catch (Exception e) {
                    CrossingHelper.debugLog(app.debug, "About:TwitterOnClick","Error launching Twitter: " + e.getMessage());
                    String baseURl = f().getString(R.string.twitter_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(baseURl));
                    a(intent);
                }


                CrossingHelper.debugLog(app.debug, "About:TwitterOnClick", "ENTER");
            }
        });

        v.findViewById(R.id.textSendEmail).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CrossingHelper.debugLog(app.debug, "About:EmailOnClick", "ENTER");

                CrossingHelper.debugLog(app.debug, "About:EmailOnClick", "Launching email app...");
                String sub = f().getString(R.string.app_name) + " Feedback";
                String supportEmail = f().getString(R.string.support_email);
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The message/rfc822 MIME type marks the ACTION_SEND content as an email message.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
                // EXTRA_EMAIL takes a String array, so the single support address is wrapped in a
                // one-element array.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
                a(emailIntent);

                CrossingHelper.debugLog(app.debug, "About:EmailOnClick", "EXIT");
            }
        });


        v.findViewById(R.id.textVersion).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });

        TextView tv = v.findViewById(R.id.textVersion);
        String displayVersion;
        String appName = f().getString(R.string.app_name);

        try {
            // Joins app name, versionName and versionCode with a space and a dot; for example,
            // versionName 1.2 and versionCode 7 give the app name followed by "1.2.7".
            displayVersion = appName + " " + g().getPackageManager().getPackageInfo(g().getPackageName(), 0).versionName + "." + g().getPackageManager().getPackageInfo(g().getPackageName(), 0).versionCode;
        }
        catch(PackageManager.NameNotFoundException e){
            // The checked exception has to be caught; when it is thrown, the label shows this
            // fixed text instead of a version.
            displayVersion = "Error getting version number";
        }

        tv.setText(displayVersion);

        k();
        CrossingHelper.debugLog(app.debug, "About:onCreateView", "EXIT");
        return v;
    }

    @Override
    public final void d() {
        CrossingHelper.debugLog(app.debug, "About:onStop", "EXIT");
        super.d();
        CrossingHelper.debugLog(app.debug, "About:onStop", "EXIT");

    }

    @Override
    public final void a(Menu menu, MenuInflater inflater) {
        CrossingHelper.debugLog(app.debug, "About:CreateOptions", "ENTER");

        super.a(menu, inflater);

        // Clearing the logo leaves room for the back icon and the title text view.
        toolbar.setLogo(null);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        // Hide the edit box used for the filter
        toolbar.findViewById(R.id.editListFilter).setVisibility(View.GONE);
        // Hide the clear filter menu item
        toolbar.findViewById(R.id.menuClearFilter).setVisibility(View.GONE);
        // Show the title text view
        toolbar.findViewById(R.id.textToolbarTitle).setVisibility(View.VISIBLE);
        ((TextView)toolbar.findViewById(R.id.textToolbarTitle)).setText("About");

        // Hide the filter and bookmark menu items
        menu.findItem(R.id.menuFilter).setVisible(false);
        menu.findItem(R.id.menuBookmarkAdd).setVisible(false);
        menu.findItem(R.id.menuBookmarkDel).setVisible(false);

        CrossingHelper.debugLog(app.debug, "About:CreateOptions", "EXIT");
    }

    @Override
    public final boolean a(MenuItem item) {
        // Only the home item is handled; every item is also passed to the superclass, whose result
        // is returned.
        CrossingHelper.debugLog(app.debug, "About:onOptSelected", "ENTER");

        switch(item.getItemId()) {
        case android.R.id.home:
        {
            CrossingHelper.debugLog(app.debug, "About:onOptSelected", "Pressed back button");

            // The fragment that MainActivity holds as currentFragment is read before the
            // transaction that acts on it and on this fragment.
            i fragment = ((MainActivity)g()).currentFragment;
            q ft = B.a();
            ft.b(this);
            ft.d(fragment);
            ft.b();
        }
            break;
        default:
            break;
        }

        CrossingHelper.debugLog(app.debug, "About:onOptSelected", "EXIT");

        return super.a(item);
    }

    // Toggles a section between collapsed and expanded
    @Override
    public final void onClick(final View v) {
        // A true tag means the section is expanded, so this branch collapses it and then marks it
        // false.
        if ((Boolean)v.getTag()) {
            // The minimum height is the floor that the shrink stops at; a section with no minimum
            // height shrinks to 0px.
            final int initialHeight = v.getMinimumHeight();
            final int targetHeight = v.getMeasuredHeight();

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // The height shrinks linearly from the measured height, down to the minimum
                    // height, which the last frame sets.
                    // For example, a target of 300px at interpolatedTime 0.5 gives 150px.
                    int newHeight = targetHeight - (int) (targetHeight * interpolatedTime);
                    v.getLayoutParams().height = Math.max(newHeight, initialHeight);
                    v.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    // Returning true tells the animation system that the view's bounds change
                    // during the run.
                    return true;
                }
            };

            // The duration is the height in dp, used as milliseconds. For example, 300px at
            // density 2.0 gives 150 ms, and the int cast truncates any fraction.
            a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
            v.startAnimation(a);
            v.setTag(false);
        } else {
            // The width is fixed and the height unspecified, so getMeasuredHeight gives the full
            // height the content needs; that value only sets the duration.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = v.getMeasuredHeight();


            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Every frame sets WRAP_CONTENT regardless of interpolatedTime, so the full
                    // height applies from the first frame on.
                    v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    v.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            // Expansion speed of 1dp/ms
            a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
            v.startAnimation(a);
            v.setTag(true);
        }
    }
}
