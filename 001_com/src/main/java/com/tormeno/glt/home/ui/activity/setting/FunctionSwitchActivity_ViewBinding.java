/*
 * Binds the views of FunctionSwitchActivity's settings layout into that activity's fields and
 * later clears them. The one-argument constructor passes the window's decor view to the
 * two-argument one as the search root. That constructor looks up each id under the root and
 * assigns the view, cast to the field's widget type. unbind() comes after construction and can run
 * only once: it drops the activity reference and sets every bound field back to null.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class FunctionSwitchActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it stays set until unbind(), and null afterwards marks the bindings as
     * cleared.
     */
    private FunctionSwitchActivity target;

    public FunctionSwitchActivity_ViewBinding(FunctionSwitchActivity target) {
        // Searching from the decor view covers the whole window, so the layout must already be
        // inflated or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public FunctionSwitchActivity_ViewBinding(FunctionSwitchActivity target,
            View source) {
        // Kept so that unbind() knows which activity's fields to clear.
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view has another
        // type, and the quoted text names the field in that error. Lookups run in order, so the
        // first missing view stops the later fields from being assigned.
        target.switch_kaiji_start = Utils.findRequiredViewAsType(source, R.id.switch_kaiji_start, "field 'switch_kaiji_start'", Switch.class);
        target.switch_show_counter = Utils.findRequiredViewAsType(source, R.id.switch_show_counter, "field 'switch_show_counter'", Switch.class);
        target.switch_system_pwd = Utils.findRequiredViewAsType(source, R.id.switch_system_pwd, "field 'switch_system_pwd'", Switch.class);
        target.switch_retry_return = Utils.findRequiredViewAsType(source, R.id.switch_retry_return, "field 'switch_retry_return'", Switch.class);
        target.switch_open_back = Utils.findRequiredViewAsType(source, R.id.switch_open_back, "field 'switch_open_back'", Switch.class);
        // The field name and the id differ here: aSwitch is bound to R.id.switch1.
        target.aSwitch = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'aSwitch'", Switch.class);
        target.switch3 = Utils.findRequiredViewAsType(source, R.id.switch3, "field 'switch3'", Switch.class);
        target.switch4 = Utils.findRequiredViewAsType(source, R.id.switch4, "field 'switch4'", Switch.class);
        target.switchCardBack = Utils.findRequiredViewAsType(source, R.id.switchCardBack, "field 'switchCardBack'", Switch.class);
        target.switchBorrowModel = Utils.findRequiredViewAsType(source, R.id.switchBorrowModel, "field 'switchBorrowModel'", Switch.class);
        target.switchDtsm = Utils.findRequiredViewAsType(source, R.id.switch_dtsm, "field 'switchDtsm'", Switch.class);
        target.switchFaceCheck = Utils.findRequiredViewAsType(source, R.id.switchFaceCheck, "field 'switchFaceCheck'", Switch.class);
        target.etLogin = Utils.findRequiredViewAsType(source, R.id.et_login, "field 'etLogin'", EditText.class);
        target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
        target.etLunbo = Utils.findRequiredViewAsType(source, R.id.et_lunbo, "field 'etLunbo'", EditText.class);
        target.et_screensaver = Utils.findRequiredViewAsType(source, R.id.et_screensaver, "field 'et_screensaver'", EditText.class);
        // Both lists are only located here; no adapter or layout manager is set by this binding.
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.rcvGcd = Utils.findRequiredViewAsType(source, R.id.rcv_gcd, "field 'rcvGcd'", RecyclerView.class);
        target.et_book_name = Utils.findRequiredViewAsType(source, R.id.et_book_name, "field 'et_book_name'", EditText.class);
        target.et_borrow_tx_time = Utils.findRequiredViewAsType(source, R.id.et_borrow_tx_time, "field 'et_borrow_tx_time'", EditText.class);
        // A RadioGroup and three CheckBoxes, bound the same required way as the switches.
        target.rgScanEwm = Utils.findRequiredViewAsType(source, R.id.rg_scan_ewm, "field 'rgScanEwm'", RadioGroup.class);
        target.cbClass = Utils.findRequiredViewAsType(source, R.id.cb_class, "field 'cbClass'", CheckBox.class);
        target.cbBumen = Utils.findRequiredViewAsType(source, R.id.cb_bumen, "field 'cbBumen'", CheckBox.class);
        target.cbUser = Utils.findRequiredViewAsType(source, R.id.cb_user, "field 'cbUser'", CheckBox.class);
        target.et_system_open_start_time = Utils.findRequiredViewAsType(source, R.id.et_system_open_start_time, "field 'et_system_open_start_time'", EditText.class);
        target.et_2881rfid_default = Utils.findRequiredViewAsType(source, R.id.et_2881rfid_default, "field 'et_2881rfid_default'", EditText.class);
        target.et_2881rfid_baojing = Utils.findRequiredViewAsType(source, R.id.et_2881rfid_baojing, "field 'et_2881rfid_baojing'", EditText.class);
        target.tv_branchlib_name = Utils.findRequiredViewAsType(source, R.id.tv_branchlib_name, "field 'tv_branchlib_name'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared, so a second call finds null
        // and throws.
        FunctionSwitchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the activity's references to its views; every field assigned
        // in the constructor is cleared here.
        target.switch_kaiji_start = null;
        target.switch_show_counter = null;
        target.switch_system_pwd = null;
        target.switch_retry_return = null;
        target.switch_open_back = null;
        target.aSwitch = null;
        target.switch3 = null;
        target.switch4 = null;
        target.switchCardBack = null;
        target.switchBorrowModel = null;
        target.switchDtsm = null;
        target.switchFaceCheck = null;
        target.etLogin = null;
        target.etOther = null;
        target.etLunbo = null;
        target.et_screensaver = null;
        target.rcv = null;
        target.rcvGcd = null;
        target.et_book_name = null;
        target.et_borrow_tx_time = null;
        target.rgScanEwm = null;
        target.cbClass = null;
        target.cbBumen = null;
        target.cbUser = null;
        target.et_system_open_start_time = null;
        target.et_2881rfid_default = null;
        target.et_2881rfid_baojing = null;
        target.tv_branchlib_name = null;
    }
}
