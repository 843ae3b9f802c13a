/*
 * Connects UserBookInfoFragment's view fields to the layout. The constructor looks up each id
 * under the given root view and assigns it, and unbind clears the fields again. The two must be
 * used in that order, and unbind may run only once per instance.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userbookinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class UserBookInfoFragment_ViewBinding implements Unbinder {
    private UserBookInfoFragment target;

    public UserBookInfoFragment_ViewBinding(UserBookInfoFragment target, View source) {
        // Kept only so unbind can reach the same fragment later.
        this.target = target;

        // Utils.findRequiredViewAsType throws if an id is missing or its view has another type.
        // The quoted field name is what that error message reports.
        target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvZuozhe = Utils.findRequiredViewAsType(source, R.id.tv_zuozhe, "field 'tvZuozhe'", TextView.class);
        target.tvSzg = Utils.findRequiredViewAsType(source, R.id.tv_szg, "field 'tvSzg'", TextView.class);
        target.tvJysj = Utils.findRequiredViewAsType(source, R.id.tv_jysj, "field 'tvJysj'", TextView.class);
        target.tvYjghsj = Utils.findRequiredViewAsType(source, R.id.tv_yjghsj, "field 'tvYjghsj'", TextView.class);
        target.llJyxx = Utils.findRequiredViewAsType(source, R.id.ll_jyxx, "field 'llJyxx'", LinearLayout.class);
        target.tvCbs = Utils.findRequiredViewAsType(source, R.id.tv_cbs, "field 'tvCbs'", TextView.class);
        target.tvCbrq = Utils.findRequiredViewAsType(source, R.id.tv_cbrq, "field 'tvCbrq'", TextView.class);
        target.tvCsm = Utils.findRequiredViewAsType(source, R.id.tv_csm, "field 'tvCsm'", TextView.class);
        target.tvIsbnNo = Utils.findRequiredViewAsType(source, R.id.tv_isbn_no, "field 'tvIsbnNo'", TextView.class);
        target.tvZtc = Utils.findRequiredViewAsType(source, R.id.tv_ztc, "field 'tvZtc'", TextView.class);
        target.tvWxdj = Utils.findRequiredViewAsType(source, R.id.tv_wxdj, "field 'tvWxdj'", TextView.class);
        target.tvWxym = Utils.findRequiredViewAsType(source, R.id.tv_wxym, "field 'tvWxym'", TextView.class);
        target.tvSjjj = Utils.findRequiredViewAsType(source, R.id.tv_sjjj, "field 'tvSjjj'", TextView.class);
    }

    @Override
    public void unbind() {
        UserBookInfoFragment target = this.target;
        // A second call finds target already null and throws, so double unbinding shows up as an
        // error rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the old view hierarchy. The fields
        // stay null until a new binding sets them.
        target.ivBook = null;
        target.tvName = null;
        target.tvZuozhe = null;
        target.tvSzg = null;
        target.tvJysj = null;
        target.tvYjghsj = null;
        target.llJyxx = null;
        target.tvCbs = null;
        target.tvCbrq = null;
        target.tvCsm = null;
        target.tvIsbnNo = null;
        target.tvZtc = null;
        target.tvWxdj = null;
        target.tvWxym = null;
        target.tvSjjj = null;
    }
}
