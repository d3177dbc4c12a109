/*
 * Binds one category section: a loading frame, a main container with the category title, a
 * view-more control and a nested books RecyclerView, plus a native ad TemplateView. Each view is
 * found once by id in the private constructor. Every inflate path ends in bind, which casts the
 * root to LinearLayout.
 */
package com.dordalor.thepowerofnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.ads.nativetemplates.TemplateView;

import com.dordalor.thepowerofnow.R;

/** View binding for layout/category_recycler_layout.xml, written by hand in the form the view-binding generator gives. */
public final class CategoryRecyclerLayoutBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout loadingLayout;

    @NonNull
    public final LinearLayout mainContainer;

    @NonNull
    public final TextView categoryTxt;

    @NonNull
    public final TextView viewMoreTxt;

    @NonNull
    public final RecyclerView booksRecyclerView;

    @NonNull
    public final TemplateView nativeTemplateView;

    private CategoryRecyclerLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        mainContainer = rootView.findViewById(R.id.mainContainer);
        categoryTxt = rootView.findViewById(R.id.categoryTxt);
        viewMoreTxt = rootView.findViewById(R.id.viewMoreTxt);
        // A RecyclerView nested in a row; nothing here sets its layout manager or adapter, so
        // whoever binds the row must.
        booksRecyclerView = rootView.findViewById(R.id.booksRecyclerView);
        nativeTemplateView = rootView.findViewById(R.id.nativeTemplateView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards only when attachToParent is true, which then
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.category_recycler_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryRecyclerLayoutBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the view given is not a LinearLayout.
        return new CategoryRecyclerLayoutBinding((LinearLayout) rootView);
    }
}
