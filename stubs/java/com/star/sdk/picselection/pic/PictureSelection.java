// Stand-in for the maker's picture-selection module (not served, not this project). It picks a
// picture or video with the system's own screens (ACTION_GET_CONTENT for the album,
// MediaStore.ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE for the camera), copies the result into
// the cache folder and hands it to the listener. The activity must be a ComponentActivity.
// Compression is accepted and not done.
package com.star.sdk.picselection.pic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.star.sdk.picselection.bean.LocalMediaBean;
import com.star.sdk.picselection.listener.PicOnResultCallbackListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class PictureSelection {
    private static final AtomicInteger KEYS = new AtomicInteger();

    private final Activity activity;
    private final int mimeType;
    private final long maxImgKb;
    private final long maxVideoKb;

    private PictureSelection(Builder b) {
        activity = b.activity;
        mimeType = b.mimeType;
        maxImgKb = b.maxImgKb;
        maxVideoKb = b.maxVideoKb;
    }

    public static Builder pictureBuild(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private int mimeType;
        private long maxImgKb;
        private long maxVideoKb;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder isCompression(boolean compression) {
            return this;
        }

        /** 1 pictures, 2 videos, anything else both. */
        public Builder setMimeType(int mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        /** KB; 0 means no limit. */
        public Builder setMaxVideoFileSize(int kb) {
            maxVideoKb = kb;
            return this;
        }

        /** KB; 0 means no limit. */
        public Builder setMaxImgFileSize(int kb) {
            maxImgKb = kb;
            return this;
        }

        public PictureSelection build() {
            return new PictureSelection(this);
        }
    }

    public void openPhoto(PicOnResultCallbackListener listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeType == 1) intent.setType("image/*");
        else if (mimeType == 2) intent.setType("video/*");
        else intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        launch(intent, null, listener);
    }

    public void openCamera(PicOnResultCallbackListener listener) {
        Intent video = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (mimeType == 2) {
            launch(video, null, listener);
            return;
        }
        Uri output = null;
        try {
            output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (Exception ignored) {
        }
        Intent image = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (output != null) image.putExtra(MediaStore.EXTRA_OUTPUT, output);
        Intent intent = mimeType == 1 ? image
                : Intent.createChooser(image, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{video});
        launch(intent, output, listener);
    }

    private void launch(Intent intent, Uri output, PicOnResultCallbackListener listener) {
        if (!(activity instanceof ComponentActivity)) {
            listener.onFailure(2, "not a ComponentActivity");
            return;
        }
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "picselection#" + KEYS.incrementAndGet(), new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    launcher[0].unregister();
                    Uri uri = result.getData() != null && result.getData().getData() != null
                            ? result.getData().getData() : output;
                    if (result.getResultCode() != Activity.RESULT_OK || uri == null) {
                        if (output != null) activity.getContentResolver().delete(output, null, null);
                        listener.onFailure(0, "cancelled");
                        return;
                    }
                    deliver(uri, listener);
                });
        launcher[0].launch(intent);
    }

    private void deliver(Uri uri, PicOnResultCallbackListener listener) {
        ContentResolver resolver = activity.getContentResolver();
        LocalMediaBean bean = new LocalMediaBean();
        bean.uri = uri;
        String type = resolver.getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (ext == null) ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (type == null) type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        bean.mimeType = type == null ? "image/jpeg" : type;
        File file = new File(activity.getCacheDir(), "pic_" + System.currentTimeMillis()
                + (ext == null || ext.isEmpty() ? "" : "." + ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            listener.onFailure(2, String.valueOf(e));
            return;
        }
        bean.path = file.getPath();
        bean.size = file.length();
        long max = bean.isVideo() ? maxVideoKb : maxImgKb;
        if (max > 0 && bean.size > max * 1024) {
            file.delete();
            listener.onFailure(1, "larger than " + max + " KB");
            return;
        }
        if (bean.isVideo()) {
            try (MediaMetadataRetriever r = new MediaMetadataRetriever()) {
                r.setDataSource(bean.path);
                bean.width = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                bean.height = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                bean.duration = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            } catch (Exception ignored) {
            }
        } else {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bean.path, o);
            bean.width = Math.max(o.outWidth, 0);
            bean.height = Math.max(o.outHeight, 0);
        }
        listener.onResult(bean);
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
