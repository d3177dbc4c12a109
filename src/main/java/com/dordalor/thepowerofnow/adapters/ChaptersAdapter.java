/*
 * Lists a book's chapters with tinted icons on each row, shows loading rows until data arrives,
 * and puts native ad rows in every fourth slot. Placeholders are blank chapters inserted by the
 * constructor; binding spots one by its position and by all three text fields being empty. A row
 * tap and a tap on its menu icon both pass the chapter at that position to OnItemClickListener,
 * and the menu call also receives the tapped view.
 */
package com.dordalor.thepowerofnow.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordalor.thepowerofnow.databinding.ChaptersRecyclerLayoutBinding;
import com.dordalor.thepowerofnow.models.ChaptersModel;
import com.dordalor.thepowerofnow.utils.RandomColors;
import com.dordalor.thepowerofnow.utils.Utils;

import java.util.ArrayList;

public class ChaptersAdapter extends RecyclerView.Adapter<ChaptersAdapter.ChaptersViewHolder> {
    public static final String TAG = "MyTag";
    private OnItemClickListener mListener;
    RandomColors randomColors;
    public boolean SHOW_SHIMMER = true;

    Context mCtx;
    /**
     * Held by reference as passed, so the inserted placeholders land in the caller's list;
     * filterList replaces it with a copy.
     */
    ArrayList<ChaptersModel> chaptersList;

    public ChaptersAdapter(Context mContext, ArrayList<ChaptersModel> chaptersList, OnItemClickListener listener) {
        mCtx = mContext;
        this.chaptersList = chaptersList;
        mListener = listener;
        randomColors = new RandomColors();
        setAds();
    }

    // Inserts empty placeholder entries at every 4th slot, where native ads are shown
    private void setAds() {
        // With 8 chapters, inserts happen at 3 and then at 7, the later chapters shifting up each
        // time, and the list ends with 10 entries.
        for (int i = 0; i < chaptersList.size(); i++) {

            if (i != 0 && ((i + 1) % 4 == 0)) {
                ChaptersModel chaptersModel = new ChaptersModel();
                chaptersModel.setChapterTitle("");
                chaptersModel.setePub("");
                chaptersModel.setPdf("");
                chaptersList.add(i, chaptersModel);
            }
        }
    }

    @Override
    public ChaptersViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ChaptersRecyclerLayoutBinding binding = ChaptersRecyclerLayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ChaptersViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(ChaptersViewHolder holder, int position) {

        // One color tints both icons and the loading background, so they match within a row.
        int color = randomColors.getColor();
        holder.view.bookIcon.setTint(color);
        holder.view.menuIcon.setTint(color);
        holder.view.loading.setBackgroundColor(color);
        if (SHOW_SHIMMER) {
            holder.view.loading.setVisibility(View.VISIBLE);
            holder.view.nativeTemplateView.setVisibility(View.GONE);
            holder.view.mainContainer.setVisibility(View.VISIBLE);

        } else {
            // Hidden on real binds; in shimmer mode the list is not read at all.
            holder.view.loading.setVisibility(View.GONE);

            holder.view.titleText.setText(chaptersList.get(position).getChapterTitle());


            if (mListener != null) {
                holder.view.mainContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onItemClicked(chaptersList.get(position));
                    }
                });
                holder.view.menuIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.menuBtnClicked(chaptersList.get(position),view);
                    }
                });
            }

            // Same rule as setAds, so the placeholders at 3, 7, 11 and so on show the ad and hide
            // the chapter row. A filtered list has no placeholders, so its rows all show.
            ChaptersModel chapter = chaptersList.get(position);
            // The three fields joined together are empty only when each of them is an empty
            // string.
            if (position != 0 && ((position + 1) % 4 == 0) && (chapter.getChapterTitle() + chapter.getePub() + chapter.getPdf()).isEmpty()) {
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
     * Stores a copy of the filter result, with no ad placeholders.
     */
    public void filterList(ArrayList<ChaptersModel> filterList) {
        chaptersList = new ArrayList<>(filterList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Shows ten loading rows while shimmering.
        return SHOW_SHIMMER ? 10 : chaptersList.size();
    }

    class ChaptersViewHolder extends RecyclerView.ViewHolder {

        ChaptersRecyclerLayoutBinding view;

        public ChaptersViewHolder(ChaptersRecyclerLayoutBinding binding) {
            super(binding.getRoot());
            view = binding;
        }
    }


    public interface OnItemClickListener {
        void onItemClicked(ChaptersModel chaptersModel);
        void menuBtnClicked(ChaptersModel chaptersModel,View view);
        void onShareClicked(ChaptersModel chaptersModel);
        void onDownloadClicked(ChaptersModel chaptersModel);
        void onPdfClicked(ChaptersModel chaptersModel);
    }
}
