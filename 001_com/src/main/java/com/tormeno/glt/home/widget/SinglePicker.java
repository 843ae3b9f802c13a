/*
 * Shows a bottom popup holding a WheelRecyclerView for choosing one CustomPickerEntity from a
 * list. The constructor inflates the view, fills the wheel and wires the cancel and confirm
 * buttons to onClick. show() dims the host activity's window and opens the popup. Any dismissal
 * goes through onDismiss, which restores full opacity. Confirm reports the wheel's selected entity
 * through OnSelectListener. Item taps on the wheel are forwarded separately through
 * OnItemClickListener.
 */
package com.tormeno.glt.home.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.entity.CustomPickerEntity;

import java.util.List;

public class SinglePicker implements PopupWindow.OnDismissListener, View.OnClickListener {

    private WheelRecyclerView mWheel;

    private PopupWindow mPickerWindow;

    private Activity mContext;
    private View mParent;
    /**
     * The same list is given to the wheel, so an index from mWheel.getSelected() is used directly
     * to look up the entity here.
     */
    private List<CustomPickerEntity> mDatas;

    private OnSelectListener mOnSelectListener;
    private OnItemClickListener mOnItemClickListener;

    public SinglePicker(Activity context, View parent, List<CustomPickerEntity> datas, String title) {
        this.mContext = context;
        this.mParent = parent;
        this.mDatas = datas;

        View pickerView = LayoutInflater.from(context).inflate(R.layout.pop_single_picker, null);
        mWheel = pickerView.findViewById(R.id.wheel);
        (pickerView.findViewById(R.id.bt_qx)).setOnClickListener(this);
        (pickerView.findViewById(R.id.bt_qd)).setOnClickListener(this);
        TextView mTvTitle = pickerView.findViewById(R.id.tv_title);
        mTvTitle.setText(title);
        // The final true makes the window focusable, so it takes key input such as back.
        mPickerWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPickerWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPickerWindow.setFocusable(true);
        mPickerWindow.setAnimationStyle(R.style.popup_window_bottom);
        mPickerWindow.setOnDismissListener(this);
        mWheel.setData(datas);
        // The wheel's own select callback does nothing here; the choice is read only when confirm
        // is tapped.
        mWheel.setOnSelectListener(new WheelRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String data) {

            }
        });
        mWheel.setOnItemClickListener(new WheelRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String data) {
                // An item tap is forwarded only when a listener was set, and it does not close the
                // popup.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position,data);
                }
            }
        });
    }

    /**
     * This changes the host activity's whole window alpha, not the popup's. For example, 0.5
     * renders the activity at half opacity, and 1 restores it.
     */
    private void backgroundAlpha( float alpha) {
        Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    /**
     * Both setters return this, so they can be chained after the constructor.
     */
    public SinglePicker setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
        return this;
    }

    public SinglePicker setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    public void show() {
        backgroundAlpha( 0.5f);
        mPickerWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * This is the window's own dismiss listener, so cancel, confirm and outside or back dismissals
     * all restore the activity alpha to 1.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha( 1f);
        mPickerWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_qx:
                mPickerWindow.dismiss();
                break;
            // Without an OnSelectListener, confirm neither reports nor closes; only cancel or an
            // outside tap closes the popup.
            case R.id.bt_qd:
                if (mOnSelectListener != null) {
                    // The entity is looked up by the wheel's selected index, and both the entity
                    // and that index are passed to the listener.
                    mOnSelectListener.onSelect(mDatas.get(mWheel.getSelected()), mWheel.getSelected());
                    mPickerWindow.dismiss();
                }
                break;
        }
    }

    public interface OnSelectListener {
        void onSelect(CustomPickerEntity entity, int position);
    }
    public interface OnItemClickListener {
        void onClick(int position, String data);
    }

}
