/*
 * Binds the main screen's content area. It holds a top bar with menu and search controls, a search
 * bar with its text field and close control, a remove-ads strip with its close control, a
 * ViewPager for the pages, and two tab labels for home and bookmarks. ActivityMainBinding reaches
 * it by calling bind on the included content_main view, so the LinearLayout cast must match that
 * include's root. The private constructor fetches each view once by id into final fields.
 */
package com.dordalor.thepowerofnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dordalor.thepowerofnow.R;

/** View binding for layout/content_main.xml, written by hand in the form the view-binding generator gives. */
public final class ContentMainBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView menuIcon;

    @NonNull
    public final TextView searchIcon;

    @NonNull
    public final LinearLayout searchBar;

    @NonNull
    public final EditText searchET;

    @NonNull
    public final TextView closeSearchIcon;

    @NonNull
    public final LinearLayout removeAdsContainer;

    @NonNull
    public final TextView imgClose;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TextView homeLayout;

    @NonNull
    public final TextView bookmarkLayout;

    private ContentMainBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        menuIcon = rootView.findViewById(R.id.menuIcon);
        searchIcon = rootView.findViewById(R.id.searchIcon);
        searchBar = rootView.findViewById(R.id.searchBar);
        searchET = rootView.findViewById(R.id.searchET);
        closeSearchIcon = rootView.findViewById(R.id.closeSearchIcon);
        removeAdsContainer = rootView.findViewById(R.id.removeAdsContainer);
        imgClose = rootView.findViewById(R.id.imgClose);
        // androidx ViewPager; nothing here sets its adapter, so the owner must supply the pages.
        viewPager = rootView.findViewById(R.id.viewPager);
        homeLayout = rootView.findViewById(R.id.homeLayout);
        bookmarkLayout = rootView.findViewById(R.id.bookmarkLayout);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.content_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        return new ContentMainBinding((LinearLayout) rootView);
    }
}
