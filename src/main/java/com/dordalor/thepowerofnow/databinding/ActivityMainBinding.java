/*
 * Binds the main screen's layout, whose root is a DrawerLayout. That root serves as both rootView
 * and drawerLayout, the included content layout is wrapped through ContentMainBinding.bind, and
 * the navigation drawer view is found by id. Every inflate path ends in bind, which casts the root
 * to DrawerLayout.
 */
package com.dordalor.thepowerofnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;

import com.dordalor.thepowerofnow.R;

/** View binding for layout/activity_main.xml, written by hand in the form the view-binding generator gives. */
public final class ActivityMainBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ContentMainBinding contentMain;

    @NonNull
    public final NavigationView navView;

    private ActivityMainBinding(@NonNull DrawerLayout rootView) {
        this.rootView = rootView;
        // The same object as rootView, exposed under the layout's id name with no lookup.
        drawerLayout = rootView;
        // ContentMainBinding.bind casts the view with id content_main to LinearLayout, so that
        // include's root must be one.
        contentMain = ContentMainBinding.bind(rootView.findViewById(R.id.content_main));
        navView = rootView.findViewById(R.id.nav_view);
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        return new ActivityMainBinding((DrawerLayout) rootView);
    }
}
