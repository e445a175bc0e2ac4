// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: imports media into the video
// editor. The SDK's editor isn't here: the user picks a video with the system's content picker (video/*); it is copied
// in, unedited, and handed to the screen AliyunMark.NEXT_ACTIVITY_CLASS_NAME names: a project file naming the copy (the
// compose stand-in reads it), a thumbnail (its first frame, else a plain placeholder) and the frame's size and ratio.
package com.aliyun.svideo.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import com.aliyun.AliyunMark;
import com.aliyun.svideo.base.Constants;
import com.aliyun.svideo.editor.bean.AlivcEditInputParam;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class EditorMediaActivity extends Activity {
    public static void startImport(Activity activity, AlivcEditInputParam param) {
        activity.startActivity(new Intent(activity, EditorMediaActivity.class).putExtra("edit_param", param));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String base = Constants.SDCardConstants.getDir(this) + System.currentTimeMillis();
            Bitmap frame;
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                 OutputStream out = new FileOutputStream(base + "-thumbnail.jpg")) {
                Files.copy(in, Paths.get(base + ".mp4"));
                Files.write(Paths.get(base + "-project"), (base + ".mp4").getBytes());
                retriever.setDataSource(base + ".mp4");
                frame = retriever.getFrameAtTime(0);
                if (frame == null) frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565);
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            startActivity(new Intent().setClassName(this, AliyunMark.NEXT_ACTIVITY_CLASS_NAME)
                    .putExtra(AliyunMark.KEY_PARAM_CONFIG, base + "-project")
                    .putExtra(AliyunMark.KEY_PARAM_THUMBNAIL, base + "-thumbnail.jpg")
                    .putExtra(AliyunMark.KEY_PARAM_VIDEO_WIDTH, frame.getWidth())
                    .putExtra(AliyunMark.KEY_PARAM_VIDEO_HEIGHT, frame.getHeight())
                    .putExtra(AliyunMark.KEY_PARAM_VIDEO_RATIO, (float) frame.getWidth() / frame.getHeight()));
        }
        finish();
    }
}
