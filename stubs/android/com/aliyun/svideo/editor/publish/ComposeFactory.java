// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: gives the composer of edited
// projects. No compose engine is here: a missing project file is refused (nonzero result); else, on a worker thread, the
// video the editor stand-in's project names is copied, unedited, to the output path, reported through the callback
// (progress 100, then completed; a failed copy through onComposeError).
package com.aliyun.svideo.editor.publish;

import android.content.Context;
import com.aliyun.svideosdk.editor.AliyunIComposeCallBack;
import com.aliyun.svideosdk.editor.AliyunIVodCompose;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ComposeFactory {
    public static final ComposeFactory INSTANCE = new ComposeFactory();
    private static final int ERROR_INVALID_PARAM = -20003002;
    private static final int ERROR_COMPOSE = -20003001;

    private ComposeFactory() {}

    public AliyunIVodCompose getAliyunVodCompose() {
        return new AliyunIVodCompose() {
            @Override
            public int init(Context context) { return 0; }

            @Override
            public int compose(String configPath, String outputPath, AliyunIComposeCallBack callback) {
                if (configPath == null || outputPath == null || !new File(configPath).isFile()) return ERROR_INVALID_PARAM;
                new Thread(() -> {
                    try {
                        Files.copy(Paths.get(new String(Files.readAllBytes(Paths.get(configPath)))), Paths.get(outputPath));
                        callback.onComposeProgress(100);
                        callback.onComposeCompleted();
                    } catch (IOException e) {
                        callback.onComposeError(ERROR_COMPOSE);
                    }
                }).start();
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
