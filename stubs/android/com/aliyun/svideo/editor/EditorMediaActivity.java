// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: imports media into the video
// editor (tiny: the SDK's editor isn't here; it tells so).
package com.aliyun.svideo.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import com.aliyun.svideo.editor.bean.AlivcEditInputParam;

public class EditorMediaActivity extends Activity {
    public static void startImport(Activity activity, AlivcEditInputParam param) {
        activity.startActivity(new Intent(activity, EditorMediaActivity.class).putExtra("edit_param", param));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("视频编辑不可用");
        setContentView(text);
    }
}
