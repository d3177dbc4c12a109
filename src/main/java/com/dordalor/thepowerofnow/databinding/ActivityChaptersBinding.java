/*
 * Binds the chapters screen's layout. bind casts the inflated root to LinearLayout, and the
 * private constructor fetches the back control, title text, bookmark control and chapters
 * RecyclerView by id into final fields. ChaptersActivity inflates it with the one-argument
 * overload and sets getRoot as its content view.
 */
package com.dordalor.thepowerofnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalor.thepowerofnow.R;

/** View binding for layout/activity_chapters.xml, written by hand in the form the view-binding generator gives. */
public final class ActivityChaptersBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView backIcon;

    @NonNull
    public final TextView topTxt;

    /**
     * A TextView whose text ChaptersActivity switches between the bookmark and bookmarked strings.
     */
    @NonNull
    public final TextView bookmarkIcon;

    @NonNull
    public final RecyclerView chaptersRecyclerView;

    private ActivityChaptersBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        backIcon = rootView.findViewById(R.id.backIcon);
        topTxt = rootView.findViewById(R.id.topTxt);
        bookmarkIcon = rootView.findViewById(R.id.bookmarkIcon);
        chaptersRecyclerView = rootView.findViewById(R.id.chaptersRecyclerView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChaptersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChaptersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added only when attachToParent is true, which requires a
        // non-null parent; both paths end in bind.
        View root = inflater.inflate(R.layout.activity_chapters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChaptersBinding bind(@NonNull View rootView) {
        return new ActivityChaptersBinding((LinearLayout) rootView);
    }
}
