/*
 * Feeds banner images to an auto-sliding image slider. Each page inflates an image binding, loads
 * the banner picture with Glide and, when tapped, opens the banner's link with a view intent. The
 * list and context are kept as given and read at bind and click time, so getCount follows whatever
 * the list holds.
 */
package com.dordalor.thepowerofnow.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.dordalor.thepowerofnow.R;
import com.dordalor.thepowerofnow.databinding.ItemSliderImageBinding;
import com.dordalor.thepowerofnow.models.BannerModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

public class BannersAdapter extends SliderViewAdapter<BannersAdapter.BannersViewHolder> {

    /**
     * Read on every bind and click; getCount reports its size.
     */
    ArrayList<BannerModel> mSliderItems;
    Context context;

    public BannersAdapter(Context context, ArrayList<BannerModel> mSliderItems) {
        this.context = context;
        this.mSliderItems = mSliderItems;
    }


    @Override
    public BannersViewHolder onCreateViewHolder(ViewGroup group) {
        ItemSliderImageBinding view = ItemSliderImageBinding.inflate(LayoutInflater.from(context), group, false);
        return new BannersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannersViewHolder viewHolder, final int position) {

        // Glide first loads a thumbnail at 8 percent of full size and shows the accent color until
        // an image arrives. It decodes in RGB_565, which uses two bytes per pixel instead of four,
        // and RESOURCE caching keeps the decoded, center-inside result on disk.
        Glide.with(context).load(mSliderItems.get(position).getImage()).apply(new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.color.colorAccent).format(DecodeFormat.PREFER_RGB_565)).thumbnail(.08F).into(viewHolder.bannerView.imageView);

        viewHolder.bannerView.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A string that URLUtil rejects as a URL launches nothing, so a tap on a banner
                // with an empty or malformed link does nothing.
                if (URLUtil.isValidUrl(mSliderItems.get(position).getUrl())) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(mSliderItems.get(position).getUrl()));
                    context.startActivity(i);
                }
            }
        });

    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }


    public class BannersViewHolder extends SliderViewAdapter.ViewHolder {
        /**
         * Kept so that binding code can reach the image view without looking it up.
         */
        ItemSliderImageBinding bannerView;

        public BannersViewHolder(ItemSliderImageBinding bannerView) {
            super(bannerView.getRoot());
            this.bannerView = bannerView;

        }


    }


    interface BannerClicked {
        void onBannerClick(int pos);
    }
}
