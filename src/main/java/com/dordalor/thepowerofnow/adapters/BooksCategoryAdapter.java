/*
 * Shows book categories as vertical rows, each holding a horizontal list of that category's books,
 * with ad rows mixed in and loading rows while data is fetched. The constructor inserts blank
 * categories every fourth slot, and binding detects them and shows a native ad in place of the
 * row. Each bind builds a fresh HomeBooksAdapter for the row's books and forwards its clicks. The
 * "view more" text forwards a category click, and both clicks go through one OnItemClickListener.
 */
package com.dordalor.thepowerofnow.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalor.thepowerofnow.databinding.CategoryRecyclerLayoutBinding;
import com.dordalor.thepowerofnow.models.BooksCategoryModel;
import com.dordalor.thepowerofnow.models.BooksModel;
import com.dordalor.thepowerofnow.utils.RandomColors;
import com.dordalor.thepowerofnow.utils.Utils;

import java.util.ArrayList;

public class BooksCategoryAdapter extends RecyclerView.Adapter<BooksCategoryAdapter.CategoryViewHolder> {
    public static final String TAG = "MyTag";
    private OnItemClickListener mListener;
    RandomColors randomColors;
    public boolean SHOW_SHIMMER = true;

    Activity mCtx;
    /**
     * Holds the caller's own list until filterList swaps in a copy, so setAds inserts into the
     * caller's list.
     */
    ArrayList<BooksCategoryModel> booksCategoryLists;

    public BooksCategoryAdapter(Activity mContext, ArrayList<BooksCategoryModel> booksCategoryLists, OnItemClickListener listener) {
        mCtx = mContext;
        this.booksCategoryLists = booksCategoryLists;
        mListener = listener;
        randomColors = new RandomColors();
        setAds();
    }

    // Inserts empty placeholder entries at every 4th slot, where native ads are shown
    private void setAds() {
        // size() is re-read as placeholders are inserted. With 4 categories, i=3 inserts a blank
        // at 3, the fourth category shifts to 4, and the loop stops at size 5; the next insert
        // would come at 7.
        for (int i = 0; i < booksCategoryLists.size(); i++) {

            if (i != 0 && ((i + 1) % 4 == 0)) {
                BooksCategoryModel booksCategoryModel = new BooksCategoryModel();
                booksCategoryModel.setCategoryName("");
                booksCategoryModel.setBooksModels(new ArrayList<>());
                booksCategoryLists.add(i, booksCategoryModel);
            }
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        CategoryRecyclerLayoutBinding binding = CategoryRecyclerLayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new CategoryViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {

        int color = randomColors.getColor();
        // The color goes on the loading layout, which is hidden once real data is bound.
        holder.view.loadingLayout.setBackgroundColor(color);
        if (SHOW_SHIMMER) {
            holder.view.loadingLayout.setVisibility(View.VISIBLE);
            holder.view.nativeTemplateView.setVisibility(View.GONE);
            holder.view.mainContainer.setVisibility(View.VISIBLE);

        } else {
            holder.view.loadingLayout.setVisibility(View.GONE);
            // A new inner adapter is made on every bind, so a recycled row never keeps another
            // category's books. It is created with shimmer on, then switched off and notified
            // after being attached, so it draws real books at once.
            HomeBooksAdapter booksAdapter = new HomeBooksAdapter(mCtx, booksCategoryLists.get(position).getBooksModels(), new HomeBooksAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BooksModel book) {
                    // Book taps inside a row reach the outer listener.
                    mListener.onBookClick(book);
                }
            });
            holder.view.booksRecyclerView.setLayoutManager(new LinearLayoutManager(mCtx, LinearLayoutManager.HORIZONTAL, false));
            holder.view.booksRecyclerView.setAdapter(booksAdapter);
            booksAdapter.SHOW_SHIMMER = false;
            booksAdapter.notifyDataSetChanged();

            holder.view.categoryTxt.setText(booksCategoryLists.get(position).getCategoryName());

            if (mListener != null) {
                holder.view.viewMoreTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onCategoryClick(booksCategoryLists.get(position));
                    }
                });
            }

            // Same rule as setAds, so the placeholders at 3, 7, 11 and so on show the ad and hide
            // the category row. A filtered list has no placeholders, so its rows all show.
            if (position != 0 && ((position + 1) % 4 == 0) && booksCategoryLists.get(position).getBooksModels().isEmpty()) {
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
     * Stores a copy of the filter result, which gets no ad placeholders.
     */
    public void filterList(ArrayList<BooksCategoryModel> filterList) {
        booksCategoryLists = new ArrayList<>(filterList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Shows ten loading rows while shimmering, whatever the data holds.
        return SHOW_SHIMMER ? 10 : booksCategoryLists.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        CategoryRecyclerLayoutBinding view;

        public CategoryViewHolder(CategoryRecyclerLayoutBinding binding) {
            super(binding.getRoot());
            view = binding;
        }
    }


    public interface OnItemClickListener {
        void onCategoryClick(BooksCategoryModel category);

        void onBookClick(BooksModel book);
    }
}
