// Stand-in for XXPermissions (com.hjq.permissions), not served here: asks Android's runtime
// permissions through the activity (a headless fragment) and calls back OnPermission; what is
// granted already is answered at once. MANAGE_EXTERNAL_STORAGE (API 30+) is the all-files-access
// setting, asked through its settings screen; below API 30 it stands for the storage permissions.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        Activity activity = findActivity(context);
        if (allGranted(context, permissions) || !(activity instanceof FragmentActivity)) {
            report(context, permissions, callback, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /** Opens the settings screen where the denied permissions can be turned on. */
    public static void startPermissionActivity(Context context, List<String> denied) {
        if (denied != null && denied.contains(Permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= 30
                && !isGranted(context, Permission.MANAGE_EXTERNAL_STORAGE)) {
            start(context, new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri(context)));
        } else {
            startApplicationDetails(context);
        }
    }

    /** Opens the app's details page in the system settings. */
    public static void startApplicationDetails(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(context)));
    }

    private static Uri packageUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }

    private static void start(Context context, Intent intent) {
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static boolean isSpecial(String permission) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 30;
    }

    /** The runtime permissions one name stands for. */
    static List<String> runtime(String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT < 30) {
            return Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return isSpecial(permission) ? new ArrayList<>() : Arrays.asList(permission);
    }

    static boolean isGranted(Context context, String permission) {
        if (isSpecial(permission)) {
            return Environment.isExternalStorageManager()
                    || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        for (String p : runtime(permission)) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    static boolean allGranted(Context context, List<String> permissions) {
        for (String p : permissions) if (!isGranted(context, p)) return false;
        return true;
    }

    /** Calls back as XXPermissions does: hasPermission for what is granted, noPermission for the rest. */
    static void report(Context context, List<String> permissions, OnPermission callback, boolean never) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) (isGranted(context, p) ? granted : denied).add(p);
        if (!granted.isEmpty()) callback.hasPermission(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.noPermission(denied, never);
    }

    /** Asks the runtime permissions, then the all-files-access setting, then reports and removes itself. */
    public static class RequestFragment extends Fragment {
        private static final int RUNTIME = 1021;
        private static final int SPECIAL = 1022;
        List<String> permissions;
        OnPermission callback;
        private boolean never;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {  // recreated by the system without its request: nothing to do
                finish();
                return;
            }
            List<String> ask = new ArrayList<>();
            for (String p : permissions) {
                for (String r : runtime(p)) {
                    if (!isGranted(requireContext(), r) && !ask.contains(r)) ask.add(r);
                }
            }
            if (ask.isEmpty()) askSpecial();
            else requestPermissions(ask.toArray(new String[0]), RUNTIME);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            if (requestCode != RUNTIME) return;
            for (int i = 0; i < asked.length; i++) {
                // Denied and no rationale to show any more: the system won't ask again.
                if (results[i] != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(asked[i])) {
                    never = true;
                }
            }
            askSpecial();
        }

        private void askSpecial() {
            for (String p : permissions) {
                if (isSpecial(p) && !isGranted(requireContext(), p)) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            packageUri(requireContext())), SPECIAL);
                    return;
                }
            }
            finish();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == SPECIAL) finish();
        }

        private void finish() {
            if (callback != null) report(requireContext(), permissions, callback, never);
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
