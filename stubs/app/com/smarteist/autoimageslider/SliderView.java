// Stand-in for the auto image slider library, which no registry here serves: a small slider that shows one page at a time.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    private SliderViewAdapter<?> adapter;
    private int currentPage;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!autoCycle || adapter == null) {
                return;
            }
            int count = adapter.getCount();
            if (count > 1) {
                showPage((currentPage + 1) % count);
            }
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        currentPage = 0;
        if (adapter != null && adapter.getCount() > 0) {
            showPage(0);
        }
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setScrollTimeInSec(int seconds) {
        this.scrollTimeInSec = seconds;
    }

    public void setInfiniteAdapterEnabled(boolean enabled) {
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            removeCallbacks(nextPage);
        }
    }

    public void startAutoCycle() {
        removeCallbacks(nextPage);
        if (autoCycle) {
            postDelayed(nextPage, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void showPage(int position) {
        currentPage = position;
        bindPage(adapter, position);
    }

    private <VH extends SliderViewAdapter.ViewHolder> void bindPage(SliderViewAdapter<VH> adapter, int position) {
        VH holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        removeAllViews();
        addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
