/*
 * Full-screen photo viewer: the intent's photo list becomes the pages of a ViewPager, and each
 * page is an ImageView that Glide loads from a file or a URL. readExtras fills the shared photo
 * list and clamps the start index before the adapter is attached. The page listener and
 * showIndicator keep the counter in step with the current page, and destroyItem releases Glide's
 * hold on pages that scroll away.
 */
package com.synenex.JZKFcanjiren.LargerPhoto;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synenex.JZKFcanjiren.Bean.AvatarBean;
import com.synenex.JZKFcanjiren.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：extra "photos" 为 ArrayList&lt;AvatarBean&gt;（网络地址或本地路径），"position" 为初始页。
 * 左右滑动切换，底部显示“当前/总数”，点击图片关闭。
 */
public class ShowLargerPhotoActivity extends Activity {

    private ViewPager mViewPager;
    private TextView mTvIndicator;
    /**
     * Filled once in readExtras and never changed afterwards, so getCount stays constant as the
     * pager adapter requires.
     */
    private final List<AvatarBean> mPhotos = new ArrayList<>();
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_larger_photo);
        mViewPager = (ViewPager) findViewById(R.id.vp_larger_photo);
        mTvIndicator = (TextView) findViewById(R.id.tv_larger_photo_indicator);

        // Must run before the adapter is set, because the adapter reads mPhotos and setCurrentItem
        // needs the clamped index.
        readExtras();

        mViewPager.setAdapter(new LargerPhotoAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                showIndicator();
            }
        });
        mViewPager.setCurrentItem(mPosition, false);
        // Called directly because selecting the page that is already current (index 0) fires no
        // onPageSelected, which would leave the counter blank.
        showIndicator();
    }

    /**
     * 读取图片列表与初始位置；列表元素兼容 AvatarBean 和字符串路径，位置超出范围时取最近的有效值。
     */
    private void readExtras() {
        Serializable extra = getIntent().getSerializableExtra("photos");
        if (extra instanceof List) {
            // Elements of any other type are skipped, so the page count can be smaller than the
            // list size.
            for (Object o : (List<?>) extra) {
                if (o instanceof AvatarBean) {
                    mPhotos.add((AvatarBean) o);
                } else if (o instanceof String) {
                    mPhotos.add(new AvatarBean((String) o));
                }
            }
        }
        mPosition = getIntent().getIntExtra("position", 0);
        // Clamping example: with 3 photos a position of 5 becomes 2; with no photos it first
        // becomes -1 and the next check lifts it to 0.
        if (mPosition >= mPhotos.size()) {
            mPosition = mPhotos.size() - 1;
        }
        if (mPosition < 0) {
            mPosition = 0;
        }
    }

    private void showIndicator() {
        if (mPhotos.isEmpty()) {
            mTvIndicator.setText("0/0");
        } else {
            // Shows a 1-based number: page index 2 of 5 reads "3/5".
            mTvIndicator.setText((mPosition + 1) + "/" + mPhotos.size());
        }
    }

    private class LargerPhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ShowLargerPhotoActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            AvatarBean bean = mPhotos.get(position);
            String path = bean.getPhotoPath();
            if (TextUtils.isEmpty(path)) {
                imageView.setImageResource(R.drawable.empty_photo);
            } else if (bean.isLocal() || path.startsWith("/")) {
                Glide.with(ShowLargerPhotoActivity.this)
                        .load(new File(path))
                        .fitCenter()
                        .error(R.drawable.empty_photo)
                        .into(imageView);
            } else {
                // Network images cache the transformed result on disk, so reopening a photo skips
                // the download and the resize.
                Glide.with(ShowLargerPhotoActivity.this)
                        .load(path)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.empty_photo)
                        .into(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Cancels any pending load for this view before removing it, so a late result is not
            // delivered into a detached page.
            Glide.clear(view);
            container.removeView(view);
        }
    }
}
