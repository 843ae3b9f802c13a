/*
 * A text view that paints a pill-shaped track and a progress fill under its own text. setState
 * picks the label for each known state, and setProgress keeps the value within 0 to 100 and
 * switches to the finished state on reaching 100. Any other value passed to setState is stored but
 * leaves the label as it was.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The download button of the app pages: its background fills with the progress while
 * downloading. States: 0 ready ("下载"), 1 stopped ("继续"), 2 downloading ("n%"),
 * 4 done ("安装"); reaching 100% finishes the download.
 */
public class DownloadProgressButton extends AppCompatTextView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_FINISH = 4;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mState = STATE_NORMAL;
    private int mProgress;
    private CharSequence mCurrentText = "下载";

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mBackgroundPaint.setColor(Color.parseColor("#D6E4FF"));
        mProgressPaint.setColor(Color.parseColor("#3385FF"));
        setText(mCurrentText);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_NORMAL:
                setCurrentText("下载");
                break;
            case STATE_PAUSE:
                setCurrentText("继续");
                break;
            case STATE_DOWNLOADING:
                // The label shows the stored progress, e.g. 37 gives "37%".
                setCurrentText(mProgress + "%");
                break;
            case STATE_FINISH:
                // Progress is forced to 100 so the finished button is drawn fully filled.
                mProgress = 100;
                setCurrentText("安装");
                break;
            default:
                break;
        }
        invalidate();
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: 120 becomes 100 and finishes the download, while -5
        // becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        if (mProgress >= 100) {
            setState(STATE_FINISH);
        } else if (mState == STATE_DOWNLOADING) {
            setCurrentText(mProgress + "%");
        }
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public CharSequence getCurrentText() {
        return mCurrentText;
    }

    public void setCurrentText(CharSequence text) {
        mCurrentText = text;
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        if (mProgress > 0) {
            canvas.save();
            // The fill is the same rounded shape clipped at the progress. With width 200 and
            // progress 30 the clip ends at 60 px, so the left end stays rounded and the right edge
            // is straight.
            canvas.clipRect(0, 0, getWidth() * mProgress / 100f, getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
            canvas.restore();
        }
        // The text is drawn last so it sits on top of the fill.
        super.onDraw(canvas);
    }
}
