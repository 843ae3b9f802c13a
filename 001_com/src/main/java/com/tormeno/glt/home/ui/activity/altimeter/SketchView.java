package com.tormeno.glt.home.ui.activity.altimeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tormeno.glt.home.bean.EraserMoveMsg;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 画板: the finger draws strokes in mode 0 (pen) and wipes them out in mode 1 (eraser). The last
 * stroke can be undone and erase() clears the board. The background is the view's own, so the
 * eraser removes strokes only. While erasing, each touch point is posted as an EraserMoveMsg, so
 * the screen can move its eraser icon with the finger.
 */
public class SketchView extends View {
    public static final int STROKE = 0;
    public static final int ERASER = 1;

    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private Path currentPath;
    private int mode = STROKE;
    private int strokeColor = Color.RED;
    private int strokeSize = 5;
    private int eraserSize = 50;
    private OnDrawChangedListener onDrawChangedListener;

    public SketchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Sets the pen width (mode 0) or the eraser width (mode 1), in pixels.
     */
    public void setSize(int size, int mode) {
        if (mode == STROKE) {
            strokeSize = size;
        } else {
            eraserSize = size;
        }
    }

    public void setOnDrawChangedListener(OnDrawChangedListener onDrawChangedListener) {
        this.onDrawChangedListener = onDrawChangedListener;
    }

    /**
     * Takes back the last stroke, pen or eraser.
     */
    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            changed();
        }
    }

    /**
     * Clears every stroke.
     */
    public void erase() {
        paths.clear();
        paints.clear();
        currentPath = null;
        changed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                paths.add(currentPath);
                paints.add(newPaint());
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    // A tap without a move still leaves a dot.
                    currentPath.lineTo(x, y);
                    currentPath = null;
                    changed();
                }
                break;
            default:
                break;
        }
        if (mode == ERASER) {
            EventBus.getDefault().post(new EraserMoveMsg(event.getRawX(), event.getRawY()));
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The strokes are drawn in a layer of their own, so the eraser clears them and leaves the
        // background below.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
        canvas.restoreToCount(layer);
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (mode == ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(eraserSize);
        } else {
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeSize);
        }
        return paint;
    }

    private void changed() {
        invalidate();
        if (onDrawChangedListener != null) {
            onDrawChangedListener.onDrawChanged();
        }
    }

    public interface OnDrawChangedListener {
        void onDrawChanged();
    }
}
