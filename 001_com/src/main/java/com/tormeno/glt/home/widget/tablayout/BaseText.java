/*
 * Finds the first TextView inside each tab's view with a depth-first search and sets its style to
 * bold or normal depending on whether the tab is selected. bindTabLayout must come before bind,
 * which styles the tabs present now and then restyles them as selection changes. The listener
 * reads the flags when it fires, so a setter called after bind affects later changes only.
 */
package com.tormeno.glt.home.widget.tablayout;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Makes the text of the selected tab and of the other tabs bold or not.
 */
public class BaseText {
    private TabLayout mTabLayout;
    private boolean mNormalBold;
    /**
     * By default the selected tab is bold and the others are normal.
     */
    private boolean mSelectBold = true;

    public void bindTabLayout(TabLayout tabLayout) {
        mTabLayout = tabLayout;
    }

    public BaseText setNormalTextBold(boolean bold) {
        mNormalBold = bold;
        return this;
    }

    public BaseText setSelectTextBold(boolean bold) {
        mSelectBold = bold;
        return this;
    }

    public void bind() {
        if (mTabLayout == null) {
            return;
        }
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                apply(tab, tab.isSelected());
            }
        }
        // Each bind call adds one more listener, and every one of them applies the same style.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                apply(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                apply(tab, false);
            }

            // Reselecting a tab leaves its selected state, and so its style, as it was.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void apply(TabLayout.Tab tab, boolean selected) {
        TextView textView = findText(tab.view);
        if (textView != null) {
            // A null typeface means the default family, so any custom font the text had is
            // replaced along with its style.
            textView.setTypeface(null, (selected ? mSelectBold : mNormalBold) ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private static TextView findText(View view) {
        // Returns the first TextView found, so in a tab view with several texts only the first is
        // styled.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
