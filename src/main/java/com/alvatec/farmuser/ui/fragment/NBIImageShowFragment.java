/*
 * Full-screen picture viewer that takes a list of image URLs and a start index from its arguments.
 * initView turns each URL into an ImageView that Glide loads, then an inner pager adapter shows
 * those prebuilt views one per page, opening at the start index. Because initView reads the URLs,
 * the arguments must already have been received when it runs. The top bar's back button leaves the
 * page, and page start and end are reported to Umeng analytics.
 */
package com.alvatec.farmuser.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.ui.base.NBIBaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NBIImageShowFragment extends NBIBaseFragment {

    @BindView(R.id.topBar)
    QMUITopBar mTopBar;

    @BindView(R.id.ultra_viewpager)
    ViewPager mViewPager;

    /**
     * onReceiveArguments replaces this list, and sets it to null when the key is absent, which is
     * why initView checks for null.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Holds one view per URL in the same order, so page positions match URL indexes.
     */
    private ArrayList<View> imageViews = new ArrayList<>();
    private int mPosition = 0;

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    @SuppressLint("InflateParams")
    protected View onCreateView() {
        View view = LayoutInflater.from(getRequiredContext()).inflate(R.layout.fragment_show_image, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        mTopBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(NBIImageShowFragment.this::onBackClick);
        mTopBar.setTitle(R.string.common_page_picture);
        if (imageUrls != null && imageUrls.size() > 0) {
            for (String item : imageUrls) {
                ImageView imageView = new ImageView(getRequiredContext());
                Glide.with(getRequiredContext())
                        .load(item)
                        .apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform())
                        .into(imageView);
                imageViews.add(imageView);
            }
        }
        // The adapter is set only after every view exists, so getCount sees the full list; with no
        // URLs the pager has zero pages.
        mViewPager.setAdapter(new ImagePagerAdapter());
        // With smooth scrolling off, the pager opens straight at the chosen image; ViewPager
        // clamps an index past the end to the last page.
        mViewPager.setCurrentItem(mPosition, false);
    }

    @Override
    protected void loadData() {
    }

    /** Shows the image views built in initView, one a page. */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough here.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = imageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing only detaches the view; it stays in imageViews, so instantiateItem can add
            // it again when the page comes back.
            container.removeView((View) object);
        }
    }

    @Override
    protected void onReceiveArguments(Bundle arguments) {
        // Without arguments there is nothing to show, so the page closes right away.
        if (arguments == null) {
            onBackPressed();
            return;
        }
        imageUrls = arguments.getStringArrayList("KEY_common_image_url_list");
        // Defaults to the first image when no position is passed.
        mPosition = arguments.getInt("KEY_adapter_position", 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
}
