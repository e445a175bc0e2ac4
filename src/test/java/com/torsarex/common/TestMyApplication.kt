/*
 * Sets up shared state around MyApplication's own start, so every Robolectric test begins alike.
 * The order matters. The route cache and ARouter's init flag are written before super.onCreate,
 * which reads them. The ACache folder and the sticky events are cleared after it, once
 * CacheRepository's context field has been set.
 */
package com.torsarex.common

import android.content.Context
import com.torsarex.common.logic.CacheRepository
import java.io.File

/**
 * Robolectric's stand-in for the installed app (it picks Test + the manifest's application class).
 * It has no dex files for ARouter to scan, so this hands ARouter, where it keeps what its scan finds,
 * the route tables the build generated from the @Route annotations; then the app starts as it is.
 * ARouter inits once per JVM, but Robolectric makes a new application for every test: ARouter is
 * handed this one, as a new process would, so its screens start from the test's own application.
 * CacheRepository keeps the first test's context (the tests share one JVM), so its ACache outlives
 * each test: it is emptied here, and every test starts on a fresh install (logged out, nothing cached).
 * EventBus's sticky events (the login event) likewise outlive each test: a new process has none.
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        val info = packageManager.getPackageInfo(packageName, 0)
        // commit() writes synchronously, so the values are stored before super.onCreate runs. The
        // version name and code are copied from the installed package, so the cached route map
        // matches the current version.
        getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", setOf(
                "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$yqn",
                "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi"))
            .putString("LAST_VERSION_NAME", info.versionName)
            .putInt("LAST_VERSION_CODE", info.versionCode)
            .commit()
        // ARouter keeps the first application of the JVM (the tests share one); each test brings a new one.
        com.alibaba.android.arouter.launcher.ARouter::class.java.getDeclaredField("hasInit")
            .apply { isAccessible = true }.setBoolean(null, false)
        super.onCreate()
        // Reflection reads the private static context field; the cast throws if that field is
        // still null.
        val cacheContext = CacheRepository::class.java.getDeclaredField("context").apply { isAccessible = true }.get(null) as Context
        // Deleting the ACache folder under that context's cache directory removes every entry
        // cached there.
        File(cacheContext.cacheDir, "ACache").deleteRecursively()
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents()
    }
}
