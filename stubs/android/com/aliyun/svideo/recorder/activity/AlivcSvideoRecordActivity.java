// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: records a short video
// (tiny: the SDK's recorder isn't here; it tells so).
package com.aliyun.svideo.recorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;

public class AlivcSvideoRecordActivity extends Activity {
    public static void startRecord(Activity activity, AlivcRecordInputParam param) {
        activity.startActivity(new Intent(activity, AlivcSvideoRecordActivity.class).putExtra("record_param", param));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("视频录制不可用");
        setContentView(text);
    }
}
