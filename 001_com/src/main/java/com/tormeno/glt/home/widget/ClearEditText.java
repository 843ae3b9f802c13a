/*
 * Shows a clear icon in the end compound-drawable slot while the field holds text, updated by a
 * TextWatcher on each change. onTouchEvent checks where a finger lifts: in the icon's strip it
 * empties the field, calls the listener and consumes the event. Anywhere else the normal EditText
 * handling runs.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input with a clear mark at its end while it holds text; a tap on the mark empties it and
 * tells the listener.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable mClearDrawable;
    private OnClearClickListener mListener;

    public interface OnClearClickListener {
        void onClick();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit-text style so the field looks like a normal EditText when built
        // from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An end drawable set in the layout is used as the clear icon; otherwise the system clear
        // icon is used.
        mClearDrawable = getCompoundDrawablesRelative()[2];
        if (mClearDrawable == null) {
            mClearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, context.getTheme());
        }
        // Bounds are required because setCompoundDrawablesRelative draws with the drawable's own
        // bounds. Text size 40 px gives a 48 px square.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        this.mListener = listener;
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Keeps the other three drawables and sets the end slot to the icon only when the text is
        // not empty.
        setCompoundDrawablesRelative(drawables[0], drawables[1], length() > 0 ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0) {
            // The touch strip runs from the icon's left edge to the view's right edge, padding
            // included, measured from the right side.
            int iconStart = getWidth() - getPaddingEnd() - mClearDrawable.getBounds().width();
            if (event.getX() >= iconStart) {
                // Emptying the text fires onTextChanged, which hides the icon again.
                setText("");
                if (mListener != null) {
                    mListener.onClick();
                }
                // Returning true stops the normal EditText handling of this release.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
