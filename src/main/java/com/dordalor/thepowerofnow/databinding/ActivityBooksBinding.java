/*
 * Looks up the views of the books screen's layout once, when bound, and keeps them in final
 * fields, so callers reach each view without searching the tree again. Both inflate overloads end
 * in bind, which casts the root to LinearLayout and runs the private constructor. The layout holds
 * a top bar with back, title and search controls, a search bar with its text field and close
 * control, an empty-list message, the books RecyclerView and the adView container.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dordalor.thepowerofnow.R;

/** View binding for layout/activity_books.xml, written by hand in the form the view-binding generator gives. */
public final class ActivityBooksBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView backIcon;

    @NonNull
    public final TextView topTxt;

    @NonNull
    public final TextView searchIcon;

    @NonNull
    public final LinearLayout searchBar;

    @NonNull
    public final EditText searchET;

    @NonNull
    public final TextView closeSearchIcon;

    @NonNull
    public final TextView noBooksTxt;

    @NonNull
    public final RecyclerView booksRecyclerView;

    @NonNull
    public final LinearLayout adView;

    private ActivityBooksBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        backIcon = rootView.findViewById(R.id.backIcon);
        topTxt = rootView.findViewById(R.id.topTxt);
        searchIcon = rootView.findViewById(R.id.searchIcon);
        searchBar = rootView.findViewById(R.id.searchBar);
        searchET = rootView.findViewById(R.id.searchET);
        closeSearchIcon = rootView.findViewById(R.id.closeSearchIcon);
        noBooksTxt = rootView.findViewById(R.id.noBooksTxt);
        booksRecyclerView = rootView.findViewById(R.id.booksRecyclerView);
        adView = rootView.findViewById(R.id.adView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBooksBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated with no parent's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBooksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added only when asked, so both paths share one bind
        // step; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_books, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBooksBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the view is not a LinearLayout, so bind fits only
        // this layout's root.
        return new ActivityBooksBinding((LinearLayout) rootView);
    }
}
