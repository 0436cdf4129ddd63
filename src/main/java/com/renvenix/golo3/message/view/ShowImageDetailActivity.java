/*
 * Shows a list of MessageObj pictures full size in a ViewPager, one ImageView per page, starting
 * at the page given in the intent. The title reads "current/total" and the page-change listener
 * rewrites it on each swipe.
 */
package com.renvenix.golo3.message.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.ImageLoader;

import java.util.ArrayList;

import message.model.MessageObj;

/**
 * Pictures full size, one page each. Extras: "BUNDLE" (ArrayList of MessageObj), "IMAGEPOSITION"
 * (the page to start on). The title counts the pages.
 */
public class ShowImageDetailActivity extends BaseActivity {
    private ArrayList<MessageObj> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty list, so getCount returns 0 and the title reads "1/0".
        images = (ArrayList<MessageObj>) getIntent().getSerializableExtra("BUNDLE");
        if (images == null) {
            images = new ArrayList<MessageObj>();
        }
        int position = getIntent().getIntExtra("IMAGEPOSITION", 0);
        initView(R.drawable.six_back, title(position), R.layout.six_viewpage);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself, so a page and its key are compared
                // by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ShowImageDetailActivity.this);
                MessageObj obj = images.get(position);
                // Loads the full picture by uri, and the thumb only when uri is null.
                ImageLoader.getInstance().loadImgFitCenter(obj.getUri() != null ? obj.getUri() : obj.getThumb(),
                        image, ShowImageDetailActivity.this);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // destroyItem removes the page's view, so only the pages the pager keeps hold an
                // ImageView.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetTitleMiddleMenu(title(position));
            }
        });
        // The title was set from the same position in initView, so it is already right before any
        // page event fires.
        pager.setCurrentItem(position);
    }

    private String title(int position) {
        // Shows the page 1-based: page index 2 of 5 gives "3/5".
        return (position + 1) + "/" + images.size();
    }
}
