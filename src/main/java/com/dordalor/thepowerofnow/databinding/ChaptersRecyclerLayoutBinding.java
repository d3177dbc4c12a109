/*
 * Binds one chapter row: a main container with a book icon, the chapter title and a menu icon,
 * plus a loading ProgressBar and a native ad TemplateView. The two icons are typed as the
 * project's TintTextView from utils. The private constructor finds every view by id once. Each
 * inflate overload routes through bind, which casts the root to LinearLayout.
 */
package com.dordalor.thepowerofnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dordalor.thepowerofnow.utils.TintTextView;
import com.google.android.ads.nativetemplates.TemplateView;

import com.dordalor.thepowerofnow.R;

/** View binding for layout/chapters_recycler_layout.xml, written by hand in the form the view-binding generator gives. */
public final class ChaptersRecyclerLayoutBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout mainContainer;

    @NonNull
    public final TintTextView bookIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TintTextView menuIcon;

    @NonNull
    public final ProgressBar loading;

    /**
     * TemplateView comes from the Google Mobile Ads native templates library.
     */
    @NonNull
    public final TemplateView nativeTemplateView;

    private ChaptersRecyclerLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        mainContainer = rootView.findViewById(R.id.mainContainer);
        bookIcon = rootView.findViewById(R.id.bookIcon);
        titleText = rootView.findViewById(R.id.titleText);
        menuIcon = rootView.findViewById(R.id.menuIcon);
        loading = rootView.findViewById(R.id.loading);
        nativeTemplateView = rootView.findViewById(R.id.nativeTemplateView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChaptersRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChaptersRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.chapters_recycler_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChaptersRecyclerLayoutBinding bind(@NonNull View rootView) {
        // Throws ClassCastException for any root that is not a LinearLayout.
        return new ChaptersRecyclerLayoutBinding((LinearLayout) rootView);
    }
}
