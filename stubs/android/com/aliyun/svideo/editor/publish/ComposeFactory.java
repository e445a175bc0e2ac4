// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: gives the composer of edited
// projects. No compose engine is here: a missing project file is refused (nonzero result), any
// other project fails through onComposeError, as the SDK reports a compose it cannot do.
package com.aliyun.svideo.editor.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.aliyun.svideosdk.editor.AliyunIComposeCallBack;
import com.aliyun.svideosdk.editor.AliyunIVodCompose;
import java.io.File;

public final class ComposeFactory {
    public static final ComposeFactory INSTANCE = new ComposeFactory();
    private static final int ERROR_INVALID_PARAM = -20003002;
    private static final int ERROR_NO_ENGINE = -20003001;

    private ComposeFactory() {}

    public AliyunIVodCompose getAliyunVodCompose() {
        return new AliyunIVodCompose() {
            private final Handler main = new Handler(Looper.getMainLooper());

            @Override
            public int init(Context context) { return 0; }

            @Override
            public int compose(String configPath, String outputPath, AliyunIComposeCallBack callback) {
                if (configPath == null || outputPath == null || !new File(configPath).isFile()) return ERROR_INVALID_PARAM;
                main.post(() -> callback.onComposeError(ERROR_NO_ENGINE));
                return 0;
            }

            @Override
            public int cancelCompose() { return 0; }

            @Override
            public int pauseCompose() { return 0; }

            @Override
            public int resumeCompose() { return 0; }

            @Override
            public void release() {}
        };
    }
}
