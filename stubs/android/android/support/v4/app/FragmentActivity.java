// Stand-in for the support library's FragmentActivity (support-fragment is not served here): SmartRefreshLayout's
// ClassicsHeader, a support-library build, asks whether its context is one; the app's activities are AndroidX ones.
package android.support.v4.app;

/**
 * Empty: no support fragment manager, unlike the library class.
 */
public class FragmentActivity extends android.app.Activity {
}
