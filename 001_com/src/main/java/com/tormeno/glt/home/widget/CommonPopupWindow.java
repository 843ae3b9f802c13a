/*
 * Wraps PopupWindow with a Builder and a PopupController. create() makes the window, sets the
 * content view, size, optional animation, a transparent background and touch flags. It then passes
 * the content view to the ViewInterface. The controller dims or restores the host Activity's
 * window through its alpha and dim flag. dismiss() always restores it to 1.0 so the screen never
 * stays dimmed.
 */
package com.tormeno.glt.home.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout. The Builder inflates the layout and hands it to its
 * ViewInterface before the window exists, so views are bound on create(); getController() dims
 * the screen behind the window.
 */
public class CommonPopupWindow extends PopupWindow {
    /**
     * Made together with the window and bound to it, so getController() always returns the same
     * controller.
     */
    private final PopupController controller;

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    /**
     * Private, so windows are only made through Builder.create().
     */
    private CommonPopupWindow(Context context) {
        controller = new PopupController(context, this);
    }

    public PopupController getController() {
        return controller;
    }

    /**
     * 在屏幕中央显示
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismiss() call, by code or by a touch outside, returns the host screen to full
        // brightness.
        controller.setBackGroundLevel(1.0f);
    }

    public static class PopupController {
        private final Context context;
        private final PopupWindow popupWindow;

        PopupController(Context context, PopupWindow popupWindow) {
            this.context = context;
            this.popupWindow = popupWindow;
        }

        /**
         * Sets the alpha of the host screen's window: 1 is undimmed, lower values dim it.
         */
        public void setBackGroundLevel(float level) {
            // Walks through wrapped contexts to find the Activity; with an application context
            // nothing is found and the call does nothing.
            Activity activity = findActivity(context);
            if (activity == null) {
                return;
            }
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: 0.5 halves the host window's alpha and turns on dim-behind; 1.0 restores it
            // and clears the flag.
            params.alpha = level;
            if (level == 1.0f) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setAttributes(params);
        }

        private static Activity findActivity(Context context) {
            // Unwraps ContextWrapper layers, for example a ContextThemeWrapper, until an Activity
            // appears or the chain ends.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * −1 means no animation style was chosen, and the window keeps its default.
         */
        private int animationStyle = -1;
        private boolean outsideTouchable = true;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            // The two setView forms exclude each other, so the last call decides the content.
            this.view = null;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            // With a ready-made view, listeners receive layoutResId 0.
            this.layoutResId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(context);
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied; width and height come from the builder instead.
            View contentView = view != null ? view : LayoutInflater.from(context).inflate(layoutResId, null);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            // Only an explicit style is applied, so the platform default animation stays
            // otherwise.
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            // A background, even a transparent one, lets outside touches reach the window and
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            // Focusability follows the same flag, so a popup that ignores outside touches does not
            // take focus or the back key either.
            popupWindow.setFocusable(outsideTouchable);
            if (listener != null) {
                // Called last, on the fully configured window's content, with the layout id so one
                // listener can bind several layouts.
                listener.getChildView(contentView, layoutResId);
            }
            return popupWindow;
        }
    }
}
