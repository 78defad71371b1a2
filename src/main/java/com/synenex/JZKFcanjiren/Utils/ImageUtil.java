package com.synenex.JZKFcanjiren.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.synenex.JZKFcanjiren.config.NewHYConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image and temporary file handling. Picked photos are scaled and re-encoded as JPEG into the
 * cache directory "compressAfter" before upload (screens recognise local photos by that name);
 * downloads go to the cache directory "temp"; signatures are stored in "sign".
 */
public class ImageUtil {

    /**
     * Directory of compressed copies. FragmentCochlearApply checks uris for this name.
     */
    public static final String COMPRESS_DIR = "compressAfter";
    private static final String TEMP_DIR = "temp";
    private static final String SIGN_DIR = "sign";

    /**
     * Compressed images are re-encoded with falling quality until they are no larger than this.
     */
    private static final int MAX_COMPRESSED_BYTES = 300 * 1024;
    private static final int MIN_QUALITY = 40;

    /**
     * The file a download of path is written to: the last path segment (without query) in the
     * "temp" cache directory, or a time-based name when the path has none.
     */
    public static File getTempFileNamePath(Context context, String path) {
        File dir = getCacheSubDir(context, TEMP_DIR);
        String name = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                name = Uri.parse(path).getLastPathSegment();
            } catch (Exception e) {
                name = null;
            }
            if (TextUtils.isEmpty(name)) {
                String p = path;
                int query = p.indexOf('?');
                if (query >= 0) {
                    p = p.substring(0, query);
                }
                name = p.substring(p.lastIndexOf('/') + 1);
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        return new File(dir, name.replaceAll("[\\\\/:*?\"<>|]", "_"));
    }

    /**
     * Compressed JPEG copies of the given images, in the same order. See the three-argument form.
     */
    public static List<String> compressImage(Context context, ArrayList<String> paths) {
        return compressImage(context, paths, null);
    }

    /**
     * Compressed JPEG copies of the given images in the "compressAfter" directory, in input order.
     * Each image is scaled down to at most NewHYConfig.IMAGE_WIDTH x IMAGE_HEIGHT, turned upright
     * from its EXIF orientation and re-encoded until it is at most 300 KB. style (may be null)
     * prefixes the file names. Paths that already point into "compressAfter" are kept as they
     * are; a file that cannot be decoded is copied unchanged; missing files are skipped. Runs
     * blocking I/O, so call it off the main thread.
     */
    public static List<String> compressImage(Context context, ArrayList<String> paths, String style) {
        List<String> result = new ArrayList<String>();
        if (paths == null || paths.isEmpty()) {
            return result;
        }
        File dir = getCacheSubDir(context, COMPRESS_DIR);
        String prefix = TextUtils.isEmpty(style) ? "img" : style;
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File source = new File(path);
            if (isInDir(source, dir)) {
                result.add(path);
                continue;
            }
            if (!source.exists() || !source.isFile()) {
                continue;
            }
            String baseName = prefix + "_" + System.currentTimeMillis() + "_" + i;
            File target = new File(dir, baseName + ".jpg");
            if (compressTo(source, target)) {
                result.add(target.getAbsolutePath());
            } else {
                String ext = "";
                int dot = source.getName().lastIndexOf('.');
                if (dot >= 0) {
                    ext = source.getName().substring(dot);
                }
                File copy = new File(dir, baseName + ext);
                if (copyFile(source, copy)) {
                    result.add(copy.getAbsolutePath());
                }
            }
        }
        return result;
    }

    /**
     * Deletes all compressed copies, e.g. when the screen that made them is destroyed.
     */
    public static void compressAftDelete(Context context) {
        FileUtil.deleteContent(getCacheSubDir(context, COMPRESS_DIR));
    }

    /**
     * Deletes the downloaded temporary files.
     */
    public static void deleteTempFile(Context context) {
        FileUtil.deleteContent(getCacheSubDir(context, TEMP_DIR));
    }

    /**
     * Directory for signature images. Its parent always exists, so File.mkdir is enough to create
     * it.
     */
    public static String getStorePath(Context context) {
        return new File(getCacheRoot(context), SIGN_DIR).getAbsolutePath();
    }

    /**
     * Deletes a local copy made by this class (compressed image, temporary download or stored
     * signature). Other paths, such as the user's original photos or server URLs, are left alone.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        String parent = file.getParentFile() == null ? "" : file.getParentFile().getName();
        File root = file.getParentFile() == null ? null : file.getParentFile().getParentFile();
        boolean inCache = root != null && "cache".equals(root.getName());
        if (file.isFile() && inCache && (COMPRESS_DIR.equals(parent) || TEMP_DIR.equals(parent) || SIGN_DIR.equals(parent))) {
            file.delete();
        }
    }

    private static boolean compressTo(File source, File target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int degree = readDegree(source.getAbsolutePath());
        boolean turned = degree == 90 || degree == 270;
        int width = turned ? options.outHeight : options.outWidth;
        int height = turned ? options.outWidth : options.outHeight;
        int sample = 1;
        while (width / (sample * 2) >= NewHYConfig.IMAGE_WIDTH || height / (sample * 2) >= NewHYConfig.IMAGE_HEIGHT) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        } catch (OutOfMemoryError e) {
            return false;
        }
        if (bitmap == null) {
            return false;
        }
        Bitmap scaled = scaleAndRotate(bitmap, degree);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = Math.min(NewHYConfig.IMAGE_QUALITY, 90);
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() > MAX_COMPRESSED_BYTES && quality > MIN_QUALITY) {
                quality -= 10;
                bytes.reset();
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            if (bytes.size() == 0) {
                return false;
            }
            OutputStream out = new FileOutputStream(target);
            try {
                bytes.writeTo(out);
                out.flush();
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return false;
        } finally {
            if (scaled != bitmap) {
                scaled.recycle();
            }
            bitmap.recycle();
        }
    }

    /**
     * Rotates by degree and scales so the result fits IMAGE_WIDTH x IMAGE_HEIGHT.
     */
    private static Bitmap scaleAndRotate(Bitmap bitmap, int degree) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean turned = degree == 90 || degree == 270;
        float shownWidth = turned ? height : width;
        float shownHeight = turned ? width : height;
        float scale = Math.min(1f, Math.min(NewHYConfig.IMAGE_WIDTH / shownWidth, NewHYConfig.IMAGE_HEIGHT / shownHeight));
        if (degree == 0 && scale >= 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        try {
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            return result == null ? bitmap : result;
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean copyFile(File source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isInDir(File file, File dir) {
        File parent = file.getAbsoluteFile().getParentFile();
        return parent != null && parent.getAbsolutePath().equals(dir.getAbsolutePath());
    }

    /**
     * The external cache directory when it is available, otherwise the internal one.
     */
    private static File getCacheRoot(Context context) {
        File root = null;
        try {
            root = context.getExternalCacheDir();
        } catch (Exception e) {
            root = null;
        }
        if (root == null) {
            root = context.getCacheDir();
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    private static File getCacheSubDir(Context context, String name) {
        File dir = new File(getCacheRoot(context), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
