/*
 * Attaches the activity's fields to views found under a root view and routes submit-button clicks
 * to onViewClicked. The one-argument constructor uses the window's decor view as the root. unbind
 * clears every bound field and the click listener and may run only once.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy.publishrecommend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class PublishRecommendActivity_ViewBinding implements Unbinder {
    private PublishRecommendActivity target;

    private View btTjView;

    public PublishRecommendActivity_ViewBinding(PublishRecommendActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public PublishRecommendActivity_ViewBinding(final PublishRecommendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted text names the field in that error.
        target.etTstm = Utils.findRequiredViewAsType(source,R.id.et_tstm,"field 'etTstm'", EditText.class);
        target.etIsbn = Utils.findRequiredViewAsType(source,R.id.et_isbn,"field 'etIsbn'", EditText.class);
        target.etTszz = Utils.findRequiredViewAsType(source,R.id.et_tszz,"field 'etTszz'", EditText.class);
        target.etCbdw = Utils.findRequiredViewAsType(source,R.id.et_cbdw,"field 'etCbdw'", EditText.class);
        target.etLxr = Utils.findRequiredViewAsType(source,R.id.et_lxr,"field 'etLxr'", EditText.class);
        target.etJgly = Utils.findRequiredViewAsType(source,R.id.et_jgly,"field 'etJgly'", EditText.class);
        target.tvSize = Utils.findRequiredViewAsType(source,R.id.tv_size,"field 'tvSize'", TextView.class);
        btTjView = Utils.findRequiredView(source,R.id.bt_tj,"method 'onViewClicked'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // call publish twice.
        btTjView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PublishRecommendActivity target =this.target;
        // target is nulled before the fields are cleared, so a second unbind is detected here and
        // throws.
        if (target==null) throw new IllegalStateException("Bindings already cleared.");
        this.target =null;

         target.etTstm = null; target.etIsbn = null; target.etTszz = null; target.etCbdw = null; target.etLxr = null; target.etJgly = null; target.tvSize = null;

        // Removing the listener drops the anonymous listener's reference to the activity along
        // with the view.
        btTjView.setOnClickListener(null);
        btTjView =null;
    }
}
