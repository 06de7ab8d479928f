/*
 * Builds one circular dot per page of the attached ViewPager and colours the selected page's dot
 * dark, the rest light. setViewPager subscribes to page selection and, if the pager already has an
 * adapter, to that adapter's data changes, then draws the dots. createDots rebuilds them from the
 * adapter count, and select recolours them. An adapter set on the pager after setViewPager is not
 * observed, so the pager needs its adapter first.
 */
package com.valroza.app.Extras;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one per page, with the current page's dot highlighted. It
 * follows page changes and rebuilds its dots when the pager's adapter reports a change.
 */
public class CircleIndicator extends LinearLayout {

    /**
     * In dp; converted to pixels in createDots.
     */
    private static final int DOT_SIZE_DP = 7;
    private static final int DOT_MARGIN_DP = 4;
    private static final int SELECTED_COLOR = Color.parseColor("#555555");
    private static final int UNSELECTED_COLOR = Color.parseColor("#BBBBBB");

    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    createDots();
                }
            });
        }
        createDots();
    }

    private void createDots() {
        // Old dots are removed first, so each rebuild leaves exactly one dot per page.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        float density = getResources().getDisplayMetrics().density;
        // Rounded dp-to-pixel conversion: at density 2.0 a dot is 14 px with 8 px margins.
        int size = Math.round(DOT_SIZE_DP * density);
        int margin = Math.round(DOT_MARGIN_DP * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Each dot gets its own GradientDrawable, which select casts back to recolour.
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        // New dots have no fill yet, so the current page is highlighted again after each rebuild.
        select(viewPager.getCurrentItem());
    }

    /**
     * A position outside the dot range leaves every dot light.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }
}
