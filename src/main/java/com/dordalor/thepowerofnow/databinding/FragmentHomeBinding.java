/*
 * Binds the home page: a banners frame, an image slider from the autoimageslider library, an
 * empty-list message and the books RecyclerView, all found once by id under a LinearLayout root.
 * Every inflate overload ends in bind, which casts the root to LinearLayout.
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
import com.smarteist.autoimageslider.SliderView;

import com.dordalor.thepowerofnow.R;

/** View binding for layout/fragment_home.xml, written by hand in the form the view-binding generator gives. */
public final class FragmentHomeBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout bannersContainer;

    /**
     * The slider's adapter and timing are not set here, so the owner of the binding must set them.
     */
    @NonNull
    public final SliderView imageSlider;

    @NonNull
    public final TextView noBooksTxt;

    @NonNull
    public final RecyclerView booksRecyclerView;

    private FragmentHomeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        bannersContainer = rootView.findViewById(R.id.bannersContainer);
        imageSlider = rootView.findViewById(R.id.imageSlider);
        noBooksTxt = rootView.findViewById(R.id.noBooksTxt);
        booksRecyclerView = rootView.findViewById(R.id.booksRecyclerView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        return new FragmentHomeBinding((LinearLayout) rootView);
    }
}
