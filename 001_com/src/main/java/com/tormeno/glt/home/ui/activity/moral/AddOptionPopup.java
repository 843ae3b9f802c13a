/*
 * Shows a popup with a text field and a confirm button, used to type a new option or edit an
 * existing one. The constructor builds the window and wires its views, show anchors it to a view,
 * and the listener's confirm method receives the entered text.
 */
package com.tormeno.glt.home.ui.activity.moral;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.finalteam.toolsfinal.StringUtils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CommonPopupWindow;

public class AddOptionPopup {

    CommonPopupWindow commonPopupWindow;

    public AddOptionPopup(Context mContext, String content, OnPopupWindowClickListener onPopupWindowClickListener) {
        // The click lambdas below read commonPopupWindow only when they run, which is after this
        // assignment has finished, so dismiss works from them.
        commonPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_add_moral_option)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener((view, layoutResID) -> {
                            Button btnConfirm = view.findViewById(R.id.btn_confirm);
                            ImageView close = view.findViewById(R.id.iv_close);
                            EditText etContent = view.findViewById(R.id.et_content);
                            // Prefills the field so an edit starts from the current text; an empty
                            // string gives a blank field.
                            etContent.setText(content);
                            close.setOnClickListener(view12 -> commonPopupWindow.dismiss());
                            btnConfirm.setOnClickListener(view1 -> {
                                // Empty input leaves the popup open and calls nothing, while the
                                // close icon dismisses it without calling the listener.
                                if (!StringUtils.isEmpty(etContent.getText().toString())) {
                                    onPopupWindowClickListener.confirm(etContent.getText().toString());
                                    commonPopupWindow.dismiss();
                                }
                            });
                        }
                )
                .create();
    }

    public void show(View view) {
        commonPopupWindow.show(view);
    }

    public interface OnPopupWindowClickListener {
        void confirm(String content);
    }
}
