/*
 * Lists books in a RecyclerView, with loading rows while data is fetched and native ad rows mixed
 * in. The constructor inserts blank placeholder books into the caller's list. onBindViewHolder
 * recognises them by position and an empty chapter list and shows an ad view in their place. Until
 * the owner sets SHOW_SHIMMER to false and notifies, a fixed count of loading rows is shown and
 * the list is not read. Taps on a cover pass the book at that row to the OnItemClickListener.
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

import com.dordalor.thepowerofnow.databinding.BooksRecyclerLayoutBinding;
import com.dordalor.thepowerofnow.models.BooksModel;
import com.dordalor.thepowerofnow.utils.RandomColors;
import com.dordalor.thepowerofnow.utils.SharedPrefsManager;
import com.dordalor.thepowerofnow.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.BooksViewHolder> {
    public static final String TAG = "MyTag";
    private OnItemClickListener mListener;
    RandomColors randomColors;
    /**
     * Public flag that the owner clears once data has arrived. It switches both getItemCount and
     * the bind path, so a change only shows after notifyDataSetChanged.
     */
    public boolean SHOW_SHIMMER = true;

    Activity mCtx;
    /**
     * Holds the same list object the caller passed until filterList replaces it with a copy, so
     * setAds changes the caller's list too.
     */
    ArrayList<BooksModel> booksModels;

    public BooksAdapter(Activity mContext, ArrayList<BooksModel> booksModels, OnItemClickListener listener) {
        mCtx = mContext;
        this.booksModels = booksModels;
        mListener = listener;
        randomColors = new RandomColors();
        setAds();
    }

    // Inserts empty placeholder entries at every 7th slot, where native ads are shown
    private void setAds() {
        // The bound re-reads size() on each pass, so it grows with each insertion and placeholders
        // keep appearing through the shifted tail. With 7 books, i=6 inserts a blank entry there,
        // the seventh book moves to 7, and the loop ends at size 8. With 6 books nothing is
        // inserted.
        for (int i = 0; i < booksModels.size(); i++) {
            if (i != 0 && ((i + 1) % 7 == 0)) {
                BooksModel booksModel = new BooksModel();
                booksModel.setBookCategory("");
                booksModel.setBooksImage("");
                booksModel.setBooksTitle("");
                booksModel.setChaptersList(new ArrayList<>());
                booksModels.add(i, booksModel);
            }
        }
    }

    @Override
    public BooksViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BooksRecyclerLayoutBinding binding = BooksRecyclerLayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new BooksViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(BooksViewHolder holder, int position) {

        // Every bind picks a new background color, so a recycled row gets a fresh tint.
        int color = randomColors.getColor();
        holder.view.booksLayout.setBackgroundColor(color);
        // Loading rows set only visibility and never index the list, which can still be empty
        // here.
        if (SHOW_SHIMMER) {
            holder.view.loading.setVisibility(View.VISIBLE);
            holder.view.nativeTemplateView.setVisibility(View.GONE);
            holder.view.mainContainer.setVisibility(View.VISIBLE);

        } else {
            // A recycled row's cover is cleared first. Placeholders have an empty image and skip
            // loading. Any address containing "http", which includes https, is loaded.
            Glide.with(mCtx).clear(holder.view.bookImage);
            if (!booksModels.get(position).getBooksImage().equals("")) {
                if (booksModels.get(position).getBooksImage().contains("http")) {
                    // The loading view is hidden only when the image arrives; a failed load is
                    // logged. Returning false lets Glide go on to set the image or error drawable
                    // on the target itself.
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
               if (SharedPrefsManager.getIsPremiumUser(mCtx)){
                   holder.view.lockImg.setVisibility(View.GONE);
               }else
                   holder.view.lockImg.setVisibility(View.VISIBLE);
            } else
                holder.view.lockImg.setVisibility(View.GONE);

            // With no listener the cover gets no click handler.
            if (mListener != null) {
                holder.view.bookImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onItemClick(booksModels.get(position));
                    }
                });
            }

            // Must match setAds, so the placeholders at 6, 13, 20 and so on show the ad and hide
            // the book row. A filtered list has no placeholders, so its books all show.
            if (position != 0 && ((position + 1) % 7 == 0) && booksModels.get(position).getChaptersList().isEmpty()) {
                holder.view.nativeTemplateView.setVisibility(View.VISIBLE);
                holder.view.mainContainer.setVisibility(View.GONE);
                Utils.loadNativeAd(mCtx, holder.view.nativeTemplateView);
            } else {
                holder.view.nativeTemplateView.setVisibility(View.GONE);
                holder.view.mainContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Copies the given list, so later changes to it don't reach the adapter. It adds no
     * placeholders, since setAds runs only in the constructor.
     */
    public void filterList(ArrayList<BooksModel> filterList) {
        booksModels = new ArrayList<>(filterList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Shows 30 loading rows while shimmering, however much data there is.
        return SHOW_SHIMMER ? 30 : booksModels.size();
    }

    class BooksViewHolder extends RecyclerView.ViewHolder {

        BooksRecyclerLayoutBinding view;

        public BooksViewHolder(BooksRecyclerLayoutBinding binding) {
            super(binding.getRoot());
            view = binding;
        }
    }


    public interface OnItemClickListener {
        void onItemClick(BooksModel book);
    }
}
