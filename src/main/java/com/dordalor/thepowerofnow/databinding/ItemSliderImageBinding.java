/*
 * Binds the slider item layout, which is a single ImageView. The root and imageView are the same
 * object, so no lookup by id happens. bind casts the given view to ImageView, so it accepts only
 * this layout's root.
 */
package com.dordalor.thepowerofnow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordalor.thepowerofnow.R;

/** View binding for layout/item_slider_image.xml, written by hand in the form the view-binding generator gives. */
public final class ItemSliderImageBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView imageView;

    private ItemSliderImageBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
        imageView = rootView;
    }

    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSliderImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSliderImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_slider_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSliderImageBinding bind(@NonNull View rootView) {
        return new ItemSliderImageBinding((ImageView) rootView);
    }
}
