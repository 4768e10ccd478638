/*
 * Stand-in for the old support library's Fragment (com.android.support:support-v4, which no
 * registry serves). The image picker library (multipicker) names it in constructors the app
 * never calls; it is the androidx Fragment.
 */
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
