/*
 * Connects SelectionListActivity1 to its layout. The constructor looks up each required view by ID
 * and stores it in the activity's fields, then attaches debounced click listeners to the theme
 * selector, the search button and the back button, and all three forward to onClickView. unbind
 * undoes both steps and can run only once. The one-argument constructor searches the window's
 * decor view, so the activity's content view must already be set.
 */
package com.tormeno.glt.home.ui.activity.campusselection.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.ClearEditText;

public class SelectionListActivity1_ViewBinding implements Unbinder {
    private SelectionListActivity1 target;

    /**
     * Kept so unbind can detach the click listeners after the activity fields are cleared.
     */
    private View llSelectThemeView;
    private View ivSearchView;
    private View ivBackView;

    public SelectionListActivity1_ViewBinding(SelectionListActivity1 target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectionListActivity1_ViewBinding(final SelectionListActivity1 target, View source) {
        this.target = target;

        // The findRequired calls throw if an ID is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvWorks = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'rvWorks'", RecyclerView.class);
        target.ivRobot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'ivRobot'", ImageView.class);
        target.tvRobotMsg = Utils.findRequiredViewAsType(source, R.id.tv_robot_msg, "field 'tvRobotMsg'", TextView.class);
        View view;
        // This view is both a field and a click target; castView checks that it is a LinearLayout
        // before the field is assigned.
        view = Utils.findRequiredView(source, R.id.ll_select_theme, "field 'llSelectTheme' and method 'onClickView'");
        target.llSelectTheme = Utils.castView(view, R.id.ll_select_theme, "field 'llSelectTheme'", LinearLayout.class);
        llSelectThemeView = view;
        // The debouncing listener drops repeated taps that arrive almost together, so one tap
        // leads to one onClickView call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClickView'");
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectionListActivity1 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etContent = null;
        target.tvTitle = null;
        target.rvWorks = null;
        target.ivRobot = null;
        target.tvRobotMsg = null;
        target.llSelectTheme = null;
        llSelectThemeView.setOnClickListener(null);
        llSelectThemeView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
