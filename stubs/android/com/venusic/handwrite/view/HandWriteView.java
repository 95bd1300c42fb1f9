// Stand-in for the outside library HandWrite (com.venusic.handwrite); not the original code.
package com.venusic.handwrite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A signing pad: draws the finger's strokes and saves them as a PNG.
 */
public class HandWriteView extends View {

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastX;
    private float mLastY;
    private boolean mSigned;

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** True once a stroke has been drawn since the last {@link #clear()}. */
    public boolean isSign() {
        return mSigned;
    }

    public void clear() {
        mPath.reset();
        mSigned = false;
        invalidate();
    }

    public void setPaintColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mSigned = true;
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                break;
            default:
                return super.onTouchEvent(event);
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Writes the strokes to a PNG at {@code path}, creating its folder.
     *
     * @param clearBlank  crop the picture to the strokes
     * @param blank       margin in pixels kept around the strokes when cropping
     * @param transparent leave the background transparent instead of white
     */
    public void save(String path, boolean clearBlank, int blank, boolean transparent)
            throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!transparent) {
            canvas.drawColor(Color.WHITE);
        }
        canvas.drawPath(mPath, mPaint);
        if (clearBlank && !mPath.isEmpty()) {
            bitmap = crop(bitmap, blank + mPaint.getStrokeWidth() / 2);
        }

        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create folder " + dir);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            out.close();
        }
    }

    @SuppressWarnings("deprecation") // computeBounds(RectF) is API 35 only; minSdk is 16
    private Bitmap crop(Bitmap bitmap, float margin) {
        RectF bounds = new RectF();
        mPath.computeBounds(bounds, true);
        int left = clamp(bounds.left - margin, bitmap.getWidth() - 1);
        int top = clamp(bounds.top - margin, bitmap.getHeight() - 1);
        int right = clamp(bounds.right + margin, bitmap.getWidth() - 1) + 1;
        int bottom = clamp(bounds.bottom + margin, bitmap.getHeight() - 1) + 1;
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private static int clamp(float value, int max) {
        return Math.max(0, Math.min(max, (int) value));
    }
}
