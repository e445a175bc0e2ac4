// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: picks a video's cover frame
// (tiny: the SDK's cover editor isn't here; it tells so and returns RESULT_CANCELED).
package com.aliyun.svideo.editor.publish;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CoverEditActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("封面编辑不可用");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
