// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: the app's own directory for player files.
package com.aliyun.player.common.utils;

import android.content.Context;
import java.io.File;

public class FileUtils {
    /** The app's external files directory, else its internal one. */
    public static String getDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        return dir.getAbsolutePath();
    }
}
