/*
 * Reads the image list from the intent and treats a missing list as empty. It makes one
 * ViewImageFragment per address and pages them through CommonTabPagerAdapter without titles. The
 * header is set once after jumping to the start position, then again on every page change.
 */
package com.example.yelomerchantappp.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.base.fragment.ViewImageFragment;
import com.example.yelomerchantappp.home.adapter.CommonTabPagerAdapter;

import java.util.ArrayList;

/**
 * Shows the images of EXTRA_IMAGE_LIST one per page, each zoomable, starting at EXTRA_CURRENT_POS;
 * the header tells which image of how many is shown.
 */
public class ViewImagesActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_LIST = "EXTRA_IMAGE_LIST";
    public static final String EXTRA_CURRENT_POS = "EXTRA_CURRENT_POS";

    private ArrayList<String> imageList;
    private TextView tvHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_images);
        // A missing extra gives an empty pager and a blank header instead of a crash.
        imageList = getIntent().getStringArrayListExtra(EXTRA_IMAGE_LIST);
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        tvHeader = findViewById(R.id.tvHeader);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        ArrayList<Fragment> fragments = new ArrayList<>();
        for (String imageUrl : imageList) {
            ViewImageFragment fragment = new ViewImageFragment();
            // Each fragment gets its address through its arguments, which are kept when the
            // fragment is recreated.
            Bundle bundle = new Bundle();
            bundle.putString(ViewImageFragment.EXTRA_IMAGE_URL, imageUrl);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        ViewPager pagerImages = findViewById(R.id.pagerImages);
        pagerImages.setAdapter(new CommonTabPagerAdapter(getSupportFragmentManager(), fragments, null));
        pagerImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setHeader(position);
            }
        });
        // A position past the last image opens the last one.
        pagerImages.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_POS, 0));
        // Reads the pager's actual item rather than the extra, so a clamped start still shows the
        // right count, e.g. position 9 with 3 images reads "3/3".
        setHeader(pagerImages.getCurrentItem());
    }

    private void setHeader(int position) {
        // position is zero-based, so the first of four images reads "1/4".
        tvHeader.setText(imageList.isEmpty() ? "" : (position + 1) + "/" + imageList.size());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}
