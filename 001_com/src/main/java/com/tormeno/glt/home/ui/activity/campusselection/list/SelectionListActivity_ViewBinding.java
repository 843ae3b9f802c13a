/*
 * Connects SelectionListActivity to its layout in the same way as the binding for the other list
 * screen, but with more views: an empty-state ShadowLayout, column-header and cell RecyclerViews,
 * and a SyncHorizontalScrollView column container. The theme selector, search button and back
 * button all forward clicks to onClickView through debounced listeners. unbind clears each field
 * and listener and throws if it is called a second time.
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

import com.lihang.ShadowLayout;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.ClearEditText;
import com.tormeno.glt.home.widget.SyncHorizontalScrollView;

public class SelectionListActivity_ViewBinding implements Unbinder {
    private SelectionListActivity target;

    /**
     * These references exist only so unbind can remove the listeners it attached.
     */
    private View llSelectThemeView;
    private View ivSearchView;
    private View ivBackView;

    public SelectionListActivity_ViewBinding(SelectionListActivity target) {
        // Searches the window's decor view, so this works only after the activity has set its
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    public SelectionListActivity_ViewBinding(SelectionListActivity target, View source) {
        this.target = target;

        View view;
        // The theme selector is bound before the other views; any missing required view throws
        // during construction, before the activity can use it.
        view = Utils.findRequiredView(source, R.id.ll_select_theme, "field 'llSelectTheme' and method 'onClickView'");
        target.llSelectTheme = Utils.castView(view, R.id.ll_select_theme, "field 'llSelectTheme'", LinearLayout.class);
        llSelectThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
        // Each of these lookups fails fast if the layout lacks the ID or holds another view type.
        target.slEmpty = Utils.findRequiredViewAsType(source, R.id.sl_empty, "field 'slEmpty'", ShadowLayout.class);

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mRvColumnHeader = Utils.findRequiredViewAsType(source, R.id.rv_column_header, "field 'mRvColumnHeader'", RecyclerView.class);
        target.mRvCellParent = Utils.findRequiredViewAsType(source, R.id.rv_cell_parent, "field 'mRvCellParent'", RecyclerView.class);
        target.mSyncHsvColumnContainer = Utils.findRequiredViewAsType(source, R.id.scroll_view_column_container, "field 'mSyncHsvColumnContainer'", SyncHorizontalScrollView.class);
        target.ivRobot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'ivRobot'", ImageView.class);
        target.tvRobotMsg = Utils.findRequiredViewAsType(source, R.id.tv_robot_msg, "field 'tvRobotMsg'", TextView.class);

        // Search and back are click targets only, with no field on the activity.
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
        SelectionListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field assigned in the constructor so the activity holds no views after
        // unbind.
        target.llSelectTheme = null;
        target.etContent = null;
        target.slEmpty = null;
        target.tvTitle = null;
        target.mRvColumnHeader = null;
        target.mRvCellParent = null;
        target.mSyncHsvColumnContainer = null;
        target.ivRobot = null;
        target.tvRobotMsg = null;

        llSelectThemeView.setOnClickListener(null);
        llSelectThemeView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
