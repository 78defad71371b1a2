/*
 * Scans QR codes from the camera preview and hands the decoded text back to the caller. The camera
 * is opened from surfaceCreated, or from onResume when the surface still exists, and is closed in
 * onPause or surfaceDestroyed. Each preview frame goes to one background thread; frames that
 * arrive while a decode is running are dropped by means of isDecoding. A decode tries two
 * binarizers and then a pure-barcode pass. The first text found is delivered once on the main
 * thread, guarded by isResultDelivered; this closes the camera and finishes with RESULT_OK, while
 * the back button finishes with RESULT_CANCELED.
 */
package com.synenex.JZKFcanjiren.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.synenex.JZKFcanjiren.R;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 二维码扫描界面：用相机预览（android.hardware.Camera + SurfaceView），每一帧 NV21 数据在后台线程
 * 用 ZXing 解码，识别成功后以 extra "result" 返回扫描到的文字并关闭。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Key under which the decoded text is placed in the result Intent.
     */
    public static final String EXTRA_RESULT = "result";

    private SurfaceView mSurfaceView;
    private TextView mTvBack;
    private Camera mCamera;
    /**
     * Set by openCamera and read again by getDisplayOrientation, so orientation is computed for
     * the same camera that was opened.
     */
    private int mCameraId = 0;
    /**
     * Lets onResume reopen the camera when the surface survived the pause, because surfaceCreated
     * is not called again in that case.
     */
    private boolean hasSurface = false;
    /**
     * Preview size read back from the camera after configuration; it stays 0 if that read fails,
     * and onPreviewFrame then asks the camera per frame.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;

    /**
     * Created in onResume, shut down and set to null in onPause; while it is null, onPreviewFrame
     * ignores frames.
     */
    private ExecutorService mDecodeExecutor;
    /** 正在解码时丢弃新到的帧，避免堆积 */
    private volatile boolean isDecoding = false;
    /** 已经返回结果后不再处理任何帧 */
    private volatile boolean isResultDelivered = false;

    /**
     * Reader with QR-only hints; mPureReader has the same hints plus PURE_BARCODE. Both are used
     * only inside synchronized (mReader) in decodeText.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final MultiFormatReader mPureReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mSurfaceView = (SurfaceView) findViewById(R.id.sv_capture_preview);
        mTvBack = (TextView) findViewById(R.id.tv_capture_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Hints limit decoding to QR codes, read the payload as UTF-8 and enable TRY_HARDER, which
        // trades speed for more decoding attempts.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);

        Map<DecodeHintType, Object> pureHints = new EnumMap<>(DecodeHintType.class);
        // Copies the shared hints first, so the pure reader differs from mReader only by
        // PURE_BARCODE.
        pureHints.putAll(hints);
        pureHints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        mPureReader.setHints(pureHints);

        // The camera is not opened here; it waits for surfaceCreated, because setPreviewDisplay
        // needs a holder whose surface exists.
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause discards the executor, so each resume starts a fresh single-thread executor.
        if (mDecodeExecutor == null || mDecodeExecutor.isShutdown()) {
            mDecodeExecutor = Executors.newSingleThreadExecutor();
        }
        if (hasSurface) {
            openCamera(mSurfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause, and the surface callbacks or onResume reopen it
        // later.
        closeCamera();
        if (mDecodeExecutor != null) {
            // shutdownNow drops any queued frame, and execute calls made afterwards are rejected,
            // which onPreviewFrame catches.
            mDecodeExecutor.shutdownNow();
            mDecodeExecutor = null;
        }
        // Cleared so the first frame after resume is not dropped as if a decode were still
        // running.
        isDecoding = false;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only on the first creation after a destroy, so repeated callbacks do
        // not reopen it.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    /**
     * 打开后置相机并开始预览；没有相机或没有权限时提示用户。
     */
    private void openCamera(SurfaceHolder holder) {
        // Returns early when the camera is already open or there is no holder, so the calls from
        // onResume and surfaceCreated do not open it twice.
        if (mCamera != null || holder == null) {
            return;
        }
        try {
            mCameraId = findBackCameraId();
            // Failures such as the camera being in use or permission being denied surface as
            // exceptions, which the catch below turns into closeCamera plus a toast.
            mCamera = Camera.open(mCameraId);
            if (mCamera == null) {
                Toast.makeText(this, "未找到可用的相机", Toast.LENGTH_SHORT).show();
                return;
            }
            // Focus, preview size and display orientation are all applied before the preview
            // starts.
            configCamera();
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a camera that was opened but failed later in setup, so a later openCamera
            // call can start again.
            closeCamera();
            Toast.makeText(this, "相机打开失败，请检查相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回第一个后置相机的编号，没有后置相机时返回 0（第一个可用相机）。
     */
    private int findBackCameraId() {
        try {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Example: camera 0 faces front and camera 1 faces back, so the method returns 1. With
            // no back camera, or if the query throws, it falls back to 0.
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    return i;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Each of the three steps has its own try, so rejected parameters do not prevent setting the
     * orientation or reading the size.
     */
    private void configCamera() {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                // Continuous-picture focus is preferred, auto focus is the fallback, and if
                // neither is supported the device default stays.
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
            Camera.Size best = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            // 个别机型不支持某些参数时使用默认参数
            e.printStackTrace();
        }
        try {
            mCamera.setDisplayOrientation(getDisplayOrientation());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            // The size is read back from the camera instead of reusing best, because setParameters
            // may have thrown and left the default size.
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            if (size != null) {
                mPreviewWidth = size.width;
                mPreviewHeight = size.height;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择不超过 1920x1080 的最大预览尺寸，兼顾清晰度和解码速度。
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        // A null or empty list returns null, and configCamera then keeps the camera's default
        // size.
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        for (Camera.Size s : sizes) {
            // Example: 2560x1440 = 3,686,400 pixels exceeds 2,073,600 and is skipped. Between
            // 1280x720 and 1920x1080 the latter wins. If every size is over the limit, the method
            // returns null.
            if (s.width * s.height > 1920 * 1080) {
                continue;
            }
            // The strict > keeps the first of several sizes with equal area.
            if (best == null || s.width * s.height > best.width * best.height) {
                best = s;
            }
        }
        return best;
    }

    private int getDisplayOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera, which is mirrored: sensor orientation 270 and display 90 give
            // (270+90)%360 = 0, then (360-0)%360 = 0.
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360;
        }
        // Back camera: orientation 90 with display rotation 0 gives 90; with display rotation 90
        // it gives (90-90+360)%360 = 0.
        return (info.orientation - degrees + 360) % 360;
    }

    private void closeCamera() {
        if (mCamera != null) {
            try {
                // The callback is removed before stopping, so no frame reaches onPreviewFrame for
                // a camera that is being released. release runs outside the try, so it is called
                // even if stopPreview throws.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 相机预览帧回调（主线程）：把帧交给后台线程解码，解码期间到达的帧直接丢弃。
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Drops the frame while a decode is running, after a result has been delivered, or while
        // paused (executor is null).
        if (data == null || isDecoding || isResultDelivered || mDecodeExecutor == null) {
            return;
        }
        int width = mPreviewWidth;
        int height = mPreviewHeight;
        // Fallback used when configCamera could not read the preview size.
        if (width <= 0 || height <= 0) {
            try {
                Camera.Size size = camera.getParameters().getPreviewSize();
                width = size.width;
                height = size.height;
            } catch (RuntimeException e) {
                return;
            }
        }
        final byte[] frame = data;
        final int w = width;
        final int h = height;
        // The flag is set before submitting, so the next frame on this thread already sees the
        // decoder as busy. The worker's finally clears it on success, failure or exception.
        isDecoding = true;
        try {
            mDecodeExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        decodeFrame(frame, w, h);
                    } finally {
                        isDecoding = false;
                    }
                }
            });
        } catch (RuntimeException e) {
            // 线程池已关闭（界面已暂停）
            isDecoding = false;
        }
    }

    /**
     * 解码一帧 NV21/YUV 数据（只用到前 width*height 个亮度字节）。识别成功时把结果返回给调用方并关闭界面。
     *
     * @return 识别出的文字，识别失败返回 null
     */
    public String decodeFrame(byte[] data, int width, int height) {
        // Only the first width*height bytes (the luminance plane) are read, so shorter arrays are
        // refused. The method is public and also returns the text to its caller.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height || isResultDelivered) {
            return null;
        }
        String text = decodeText(data, width, height);
        if (text != null) {
            deliverResult(text);
        }
        return text;
    }

    private String decodeText(byte[] data, int width, int height) {
        LuminanceSource source;
        try {
            // Wraps the full frame without cropping or mirroring; it throws
            // IllegalArgumentException if the crop does not fit the data, and that case counts as
            // no result.
            source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // HybridBinarizer, which uses local thresholds, is tried first; GlobalHistogramBinarizer,
        // with one threshold for the whole image, is the fallback.
        Binarizer[] binarizers = new Binarizer[]{new HybridBinarizer(source), new GlobalHistogramBinarizer(source)};
        // Holding one lock around all three attempts stops the readers being used by two threads
        // at once, since a reader keeps state between calls.
        synchronized (mReader) {
            for (Binarizer binarizer : binarizers) {
                Result result = tryDecode(mReader, new BinaryBitmap(binarizer));
                if (result != null) {
                    return result.getText();
                }
            }
            // 画面中只有一个规整的二维码（如截图）时用纯条码方式再试一次
            Result result = tryDecode(mPureReader, new BinaryBitmap(new HybridBinarizer(source)));
            if (result != null) {
                return result.getText();
            }
        }
        return null;
    }

    /**
     * decodeWithState keeps the hints given to setHints, whereas
     * MultiFormatReader.decode(BinaryBitmap) would clear them. reset in the finally runs after
     * every attempt, whether it succeeds or fails.
     */
    private Result tryDecode(MultiFormatReader reader, BinaryBitmap bitmap) {
        try {
            return reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void deliverResult(final String text) {
        // Called from the decode thread; the method reposts itself to the main thread, because
        // closeCamera, setResult and finish must run there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deliverResult(text);
                }
            });
            return;
        }
        // The check runs on the main thread, so if two frames both decode, only the first delivers
        // a result; the volatile write also stops later frames in onPreviewFrame and decodeFrame.
        if (isResultDelivered) {
            return;
        }
        isResultDelivered = true;
        // The camera is closed before finish, so no more frames are queued during teardown.
        closeCamera();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
