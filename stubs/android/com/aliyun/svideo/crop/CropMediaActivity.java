// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: picks and crops a video.
// The SDK's cropper isn't here: the user picks a video with the system's content picker (video/*), and the pick, uncropped,
// goes back to the caller's onActivityResult under its request code.
package com.aliyun.svideo.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;

public class CropMediaActivity extends Activity {
    public static void startCropForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        activity.startActivityForResult(new Intent(activity, CropMediaActivity.class).putExtra("snap_param", param), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }
}
