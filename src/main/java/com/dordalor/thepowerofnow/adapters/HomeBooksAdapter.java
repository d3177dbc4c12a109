/*
 * Shows the books of one category in a compact layout; BooksCategoryAdapter uses it as the
 * horizontal list inside each category row. It adds no ad placeholders, so every list entry is a
 * book. In shimmer mode it shows 30 loading cells without reading the list. Once SHOW_SHIMMER is
 * false, binding loads each cover with Glide, shows a lock on paid books for users who are not
 * premium, and reports cover taps to the OnItemClickListener.
 */
package com.dordalor.thepowerofnow.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalor.thepowerofnow.databinding.BooksRecyclerLayoutHomeBinding;
import com.dordalor.thepowerofnow.models.BooksModel;
import com.dordalor.thepowerofnow.utils.RandomColors;
import com.dordalor.thepowerofnow.utils.SharedPrefsManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class HomeBooksAdapter extends RecyclerView.Adapter<HomeBooksAdapter.BooksViewHolder> {
    public static final String TAG = "MyTag";
    private OnItemClickListener mListener;
    RandomColors randomColors;
    public boolean SHOW_SHIMMER = true;

    Activity mCtx;
    /**
     * Kept as the caller's list; nothing is inserted, so indexes match the caller's.
     */
    ArrayList<BooksModel> booksModels;

    public HomeBooksAdapter(Activity mContext, ArrayList<BooksModel> booksModels, OnItemClickListener listener) {
        mCtx = mContext;
        this.booksModels = booksModels;
        mListener = listener;
        randomColors = new RandomColors();
    }


    @Override
    public BooksViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BooksRecyclerLayoutHomeBinding binding = BooksRecyclerLayoutHomeBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new BooksViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(BooksViewHolder holder, int position) {

        // Picks a new color on each bind, so recycled cells are retinted.
        int color = randomColors.getColor();
        holder.view.booksLayout.setBackgroundColor(color);
        if (SHOW_SHIMMER) {
            // Only the loading view changes here; the list may be empty at this point.
            holder.view.loading.setVisibility(View.VISIBLE);

        } else {
            // A recycled row's cover is cleared first. Empty images skip loading. Any address
            // containing "http", which includes https, is loaded.
            Glide.with(mCtx).clear(holder.view.bookImage);
            if (!booksModels.get(position).getBooksImage().equals("")) {
                if (booksModels.get(position).getBooksImage().contains("http")) {
                    // The loading view is hidden only when a cover is ready. A failed load is
                    // logged and returns false, so Glide still handles the target.
                    Glide.with(mCtx).load(booksModels.get(position).getBooksImage()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.d(TAG, "onError: " + e.getMessage());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.view.loading.setVisibility(View.GONE);
                            return false;
                        }

                    }).into(holder.view.bookImage);
                }
            }

            // Case-insensitive match on the category. Paid books show the lock unless the user is
            // premium; other books hide it.
            if (booksModels.get(position).getBookCategory().toLowerCase().contains("paid")){
                // Premium status is read from shared preferences on every bind of a paid book, so
                // a change shows on the next bind.
                if (SharedPrefsManager.getIsPremiumUser(mCtx)){
                    holder.view.lockImg.setVisibility(View.GONE);
                }else
                    holder.view.lockImg.setVisibility(View.VISIBLE);
            } else
                holder.view.lockImg.setVisibility(View.GONE);

            // Without a listener, covers get no click handler.
            if (mListener != null) {
                holder.view.bookImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onItemClick(booksModels.get(position));
                    }
                });
            }
        }

    }

    /**
     * Replaces the list with a copy of the filter result and redraws every cell.
     */
    public void filterList(ArrayList<BooksModel> filterList) {
        booksModels = new ArrayList<>(filterList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Shows 30 loading cells while shimmering.
        return SHOW_SHIMMER ? 30 : booksModels.size();
    }

    class BooksViewHolder extends RecyclerView.ViewHolder {

        BooksRecyclerLayoutHomeBinding view;

        public BooksViewHolder(BooksRecyclerLayoutHomeBinding binding) {
            super(binding.getRoot());
            view = binding;
        }
    }


    public interface OnItemClickListener {
        void onItemClick(BooksModel book);
    }
}
