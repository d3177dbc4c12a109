/*
 * Binds the bookmarks page: an empty-list TextView and a ListView of titles under a LinearLayout
 * root. BookmarksFragment inflates it with the one-argument overload, fills bookmarksList through
 * an ArrayAdapter and shows noBooksTxt only when its list is empty.
 */
package com.dordalor.thepowerofnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordalor.thepowerofnow.R;

/** View binding for layout/fragment_bookmarks.xml, written by hand in the form the view-binding generator gives. */
public final class FragmentBookmarksBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView noBooksTxt;

    @NonNull
    public final ListView bookmarksList;

    private FragmentBookmarksBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        noBooksTxt = rootView.findViewById(R.id.noBooksTxt);
        bookmarksList = rootView.findViewById(R.id.bookmarksList);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards only when attachToParent is true, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_bookmarks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookmarksBinding bind(@NonNull View rootView) {
        return new FragmentBookmarksBinding((LinearLayout) rootView);
    }
}
