/*
 * Butter Knife binding that finds the fragment's six views by id and assigns them to its fields.
 * It routes bt_pai clicks through a debouncing listener to onViewClicked. unbind clears those
 * fields and the listener, and a second unbind throws.
 */
package com.tormeno.glt.home.ui.activity.login.readface;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.circlecamera.FaceDetectView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReadFaceFragment_ViewBinding implements Unbinder {
    private ReadFaceFragment target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View btPaiView;

    public ReadFaceFragment_ViewBinding(final ReadFaceFragment target, View source) {
        this.target = target;

        View view;
        target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'",
                CircleImageView.class);
        target.tv_tps = Utils.findRequiredViewAsType(source, R.id.tv_tps, "field 'tv_tps'",
                TextView.class);
        target.faceDetectView = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'faceDetectView'", FaceDetectView.class);
        // bt_pai is looked up once and used both for the field and for the click listener.
        view = Utils.findRequiredView(source, R.id.bt_pai, "field 'bt_pai' and method 'onViewClicked'");
        target.bt_pai = Utils.castView(view, R.id.bt_pai, "field 'bt_pai'", TextView.class);
        btPaiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tv_error_msg'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadFaceFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ll_pic = null;
        target.iv_pic = null;
        target.tv_tps = null;
        // After this, faceDetectView is null, which is why the fragment's lifecycle methods check
        // it.
        target.faceDetectView = null;
        target.bt_pai = null;
        target.tv_error_msg = null;

        btPaiView.setOnClickListener(null);
        btPaiView = null;
    }
}
