package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * description: 手写签名板
 * <p>
 * Finger strokes are drawn in black on a white bitmap the size of the view. clearPath() wipes the
 * pad; saveImageToFile(path) writes the pad as a PNG image.
 */
public class SignView extends View {

    private static final float TOUCH_TOLERANCE = 2f;

    private Paint mPaint;
    private Path mPath;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private float mLastX;
    private float mLastY;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(5 * context.getResources().getDisplayMetrics().density);
        mPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = mBitmap;
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(Color.WHITE);
        if (old != null) {
            // Keeps what was already signed when the pad is resized.
            mCanvas.drawBitmap(old, 0, 0, null);
            old.recycle();
        }
    }

    /**
     * Makes sure there is a bitmap to draw on even before the first layout pass.
     */
    private boolean ensureBitmap() {
        if (mBitmap != null) {
            return true;
        }
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return false;
        }
        onSizeChanged(w, h, 0, 0);
        return mBitmap != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // The stroke in progress is drawn on top until the finger is lifted.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Signing must not scroll an enclosing ScrollView.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - mLastX);
                float dy = Math.abs(y - mLastY);
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                    mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                commitPath();
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                commitPath();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the finished stroke onto the bitmap.
     */
    private void commitPath() {
        if (ensureBitmap()) {
            mCanvas.drawPath(mPath, mPaint);
        }
        mPath.reset();
    }

    /**
     * Wipes the signature.
     */
    public void clearPath() {
        mPath.reset();
        if (mCanvas != null) {
            mCanvas.drawColor(Color.WHITE);
        }
        invalidate();
    }

    /**
     * Writes the pad as a PNG to path (missing parent folders are created).
     *
     * @return true when the file was written
     */
    public boolean saveImageToFile(String path) {
        if (path == null || !ensureBitmap()) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
