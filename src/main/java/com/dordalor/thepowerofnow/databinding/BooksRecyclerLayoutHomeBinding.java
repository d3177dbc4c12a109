/*
 * Binds the book tile used on the home list. Its root FrameLayout is itself the book frame, so
 * booksLayout and rootView are one object. Only the cover image, loading ProgressBar and lock
 * label are found by id. It has no ad view or main container, unlike the books row binding.
 */
package com.dordalor.thepowerofnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordalor.thepowerofnow.R;

/** View binding for layout/books_recycler_layout_home.xml, written by hand in the form the view-binding generator gives. */
public final class BooksRecyclerLayoutHomeBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout booksLayout;

    @NonNull
    public final ImageView bookImage;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView lockImg;

    private BooksRecyclerLayoutHomeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // The root itself serves as booksLayout, with no lookup by id.
        booksLayout = rootView;
        bookImage = rootView.findViewById(R.id.bookImage);
        loading = rootView.findViewById(R.id.loading);
        lockImg = rootView.findViewById(R.id.lockImg);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BooksRecyclerLayoutHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BooksRecyclerLayoutHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.books_recycler_layout_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BooksRecyclerLayoutHomeBinding bind(@NonNull View rootView) {
        // bind accepts only a FrameLayout root; any other view throws ClassCastException here.
        return new BooksRecyclerLayoutHomeBinding((FrameLayout) rootView);
    }
}
