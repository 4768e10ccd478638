/*
 * Stand-in for the old support library's FragmentActivity (com.android.support:support-v4, which
 * no registry serves). The image picker library (multipicker) names it as the return type of
 * Fragment.getActivity in its fragment path, which the app never takes; the class must still load
 * for the picker's activity path to run. It is the androidx FragmentActivity.
 */
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
