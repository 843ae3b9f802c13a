// Stand-in for YCWebView (com.ycbjie.webviewlib): a thin bar across the top, filled to the page's
// progress in a gradient of two colours.
package com.ycbjie.webviewlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WebProgress extends View {

    private final Paint paint = new Paint();
    private int startColor = Color.BLUE;
    private int endColor = Color.BLUE;
    private int progress;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        progress = 0;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    /**
     * The bar jumps straight to the new value here, while the library's bar animates toward it.
     */
    public void setWebProgress(int newProgress) {
        progress = Math.max(0, Math.min(100, newProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() * progress / 100f;
        if (width > 0) {
            paint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, getHeight(), paint);
        }
    }
}
