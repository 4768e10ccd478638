/*
 * Stand-in for Star Micronics' PASSPrnt app (package jp.star_m.passprnt), the printer app that Print2/Printing_Activity
 * hands an order's HTML to through its starpassprnt://v1/print/nopreview URL. The printer is a device, so nothing is
 * printed: the stand-in makes the app known to the package manager with an activity for that URL, keeps the HTML of each
 * print request it takes, and answers as the app does after printing, by opening the request's "back" URL
 * (print_yelo://) with the result code passprnt_code=0.
 */
package stubs.printer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class PassPrnt {

    public static final String PACKAGE = "jp.star_m.passprnt";
    public static final String SCHEME = "starpassprnt";

    /** The HTML of each print request taken, oldest first. */
    public final List<String> printed = new ArrayList<>();

    /** Installs the app on the device of this Robolectric run. */
    public static PassPrnt install(Application application) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACKAGE;
        shadowOf(application.getPackageManager()).installPackage(packageInfo);
        ComponentName printActivity = new ComponentName(PACKAGE, PACKAGE + ".PrintActivity");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(printActivity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(SCHEME);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(printActivity, filter);
        return new PassPrnt();
    }

    /**
     * Takes a print request (the intent the app started) and returns the intent PASSPrnt opens when done: a VIEW of
     * the back URL, which the app's print_yelo scheme leads to Printing_Activity.
     */
    public Intent print(Intent request) {
        Uri uri = request.getData();
        if (uri == null || !SCHEME.equals(uri.getScheme())) throw new IllegalArgumentException("Not a PASSPrnt request: " + uri);
        printed.add(uri.getQueryParameter("html"));
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.getQueryParameter("back") + "?passprnt_code=0"));
        back.addCategory(Intent.CATEGORY_DEFAULT);
        return back;
    }
}
