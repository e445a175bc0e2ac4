// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: the video crop screen
// (tiny: the SDK's cropper isn't here; it tells so and returns nothing).
package com.aliyun.svideo.crop;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;

public class AliyunVideoCropActivity extends Activity {
    public static final VideoDisplayMode SCALE_CROP = VideoDisplayMode.SCALE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("视频裁剪不可用");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
