// Stand-in for the Aliyun short-video demo modules (com.aliyun.svideo.*), not served here: where the short-video files go.
package com.aliyun.svideo.base;

import android.content.Context;
import java.io.File;

public class Constants {
    public static class SDCardConstants {
        /** The app's external files directory (else its internal one), ending with a separator. */
        public static String getDir(Context context) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) dir = context.getFilesDir();
            return dir.getAbsolutePath() + File.separator;
        }
    }
}
