// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: picks and crops a video
// (tiny: the SDK's cropper isn't here; it tells so and returns RESULT_CANCELED).
package com.aliyun.svideo.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;

public class CropMediaActivity extends Activity {
    public static void startCropForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        activity.startActivityForResult(new Intent(activity, CropMediaActivity.class).putExtra("snap_param", param), requestCode);
    }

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
