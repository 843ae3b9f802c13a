/*
 * Binds SelectPeopleFragment's four @BindView fields to views in the inflated layout by id, and
 * clears them again on unbind.
 */
package com.tormeno.glt.home.ui.activity.selectpeople;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class SelectPeopleFragment_ViewBinding implements Unbinder {
    private SelectPeopleFragment target;

    public SelectPeopleFragment_ViewBinding(SelectPeopleFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has another type.
        target.rcvNianji = Utils.findRequiredViewAsType(source, R.id.rcv_nianji, "field 'rcvNianji'", RecyclerView.class);
        target.rcvBanji = Utils.findRequiredViewAsType(source, R.id.rcv_banji, "field 'rcvBanji'", RecyclerView.class);
        target.rcvXuesheng = Utils.findRequiredViewAsType(source, R.id.rcv_xuesheng, "field 'rcvXuesheng'", RecyclerView.class);
        target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
    }

    @Override
    public void unbind() {
        SelectPeopleFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.rcvNianji = null;
        target.rcvBanji = null;
        target.rcvXuesheng = null;
        target.etSearchName = null;
    }
}
