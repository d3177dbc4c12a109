/*
 * Binds one row of a books list: a LinearLayout root holding a main container, the book frame with
 * its cover image, a loading ProgressBar and a lock label, and a native ad TemplateView. The
 * private constructor finds each view by id once, so later updates go through the fields without
 * searching the tree. Both inflate overloads inflate unattached and end in bind.
 */
package com.dordalor.thepowerofnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.ads.nativetemplates.TemplateView;

import com.dordalor.thepowerofnow.R;

/** View binding for layout/books_recycler_layout.xml, written by hand in the form the view-binding generator gives. */
public final class BooksRecyclerLayoutBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout mainContainer;

    @NonNull
    public final FrameLayout booksLayout;

    @NonNull
    public final ImageView bookImage;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView lockImg;

    /**
     * TemplateView comes from the Google Mobile Ads native templates library imported above.
     */
    @NonNull
    public final TemplateView nativeTemplateView;

    private BooksRecyclerLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        mainContainer = rootView.findViewById(R.id.mainContainer);
        booksLayout = rootView.findViewById(R.id.booksLayout);
        bookImage = rootView.findViewById(R.id.bookImage);
        loading = rootView.findViewById(R.id.loading);
        lockImg = rootView.findViewById(R.id.lockImg);
        nativeTemplateView = rootView.findViewById(R.id.nativeTemplateView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BooksRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BooksRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent; the view is added after inflation rather
        // than by the inflater.
        View root = inflater.inflate(R.layout.books_recycler_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BooksRecyclerLayoutBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for any root that is not a LinearLayout.
        return new BooksRecyclerLayoutBinding((LinearLayout) rootView);
    }
}
