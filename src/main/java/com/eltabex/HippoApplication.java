/*
 * Application subclass that sets up fonts, date handling and Paper storage at startup and acts as
 * a process-wide holder reached through getInstance. It lazily loads the signed-in user, agent
 * profile and agents list from a named Paper book and caches them in fields, and logout and
 * clearData drop those caches and wipe stored data. It also keeps per-class UI listener lists and
 * a list of registered managers. onServiceStarted notifies managers that implement
 * OnInitializedListener, while onClose notifies OnCloseListener managers and marks the app closed,
 * so getManagers returns nothing until the next start.
 */
package com.eltabex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.multidex.MultiDexApplication;

import com.eltabex.callback.BaseManagerInterface;
import com.eltabex.callback.BaseUIListener;
import com.eltabex.callback.OnCloseListener;
import com.eltabex.callback.OnInitializedListener;
import com.eltabex.database.CommonData;
import com.eltabex.database.DeleteDatabase;
import com.eltabex.database.UserCommonData;
import com.eltabex.helper.ConnectionManager;
import com.eltabex.hippocall.HippoCallConfig;
import com.eltabex.model.GetAgentsResponse;
import com.eltabex.model.LoginResponse.UserData;
import com.eltabex.model.TagData;
import com.eltabex.model.agent_profile_response.AgentProfileDetails;
import com.eltabex.receiver.NetworkManager;
import com.eltabex.retrofit.RestClient;
import com.eltabex.utils.ConfigMode;
import com.eltabex.utils.Log;
import com.eltabex.utils.UniqueIMEIID;
import com.eltabex.utils.filePicker.Prefs;
import com.eltabex.utils.filelogger.Logger;
import com.eltabex.utils.filelogger.LoggerObj;
import com.eltabex.utils.typekit.Typekit;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.danlew.android.joda.JodaTimeAndroid;

public class HippoApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String TAG = "HippoApplication";
    /**
     * Static, so a bundle stored here is shared by every caller in the process and outlives any
     * single activity.
     */
    private static Bundle fuguBundle;
    /**
     * Assigned near the end of onCreate, so getInstance returns null before then.
     */
    private static HippoApplication mInstance;
    private AgentProfileDetails agentProfileDetails;
    private UserData userData;
    private GetAgentsResponse getAgentsResponse;
    /**
     * Boxed Integer, so it stays null until setIsAppOpen is called.
     */
    private Integer isAppOpen;
    private int latestVersion = 0;
    public ArrayList<TagData> tagData = new ArrayList<>();

    /**
     * Filled by clearData with the token read from storage just before the stored data is wiped;
     * otherwise it stays empty.
     */
    public String deviceTokan = "";


    @Override
    public void onCreate() {
        // Registered before super.onCreate, so the lifecycle hook and the call listener are in
        // place before any other startup work runs.
        HippoActivityLifecycleCallback.register(this);
        HippoCallConfig.getInstance().setCallBackListener(this);
        super.onCreate();
        // Puts NetworkManager into registeredManagers, which getManagers and onClose later search.
        addManagers();
        JodaTimeAndroid.init(this);

        // Maps each font name string to a typeface loaded from assets; several names point to the
        // same regular or semibold file.
        Typekit.getInstance()
                .add(getString(R.string.proxima_r), Typekit.createFromAsset(this, "fonts/ProximaNova-Reg.ttf"))
                .add(getString(R.string.proxima_b), Typekit.createFromAsset(this, "fonts/ProximaNova-Sbold.ttf"))
                .add(getString(R.string.proxima_sb), Typekit.createFromAsset(this, "fonts/ProximaNova-Sbold.ttf"))
                .add(getString(R.string.montserrat_m), Typekit.createFromAsset(this, "fonts/ProximaNova-Reg.ttf"))
                .add(getString(R.string.montserrat_sb), Typekit.createFromAsset(this, "fonts/ProximaNova-Sbold.ttf"))
                .add(getString(R.string.montserrat_r), Typekit.createFromAsset(this, "fonts/ProximaNova-Reg.ttf"));
        // Installs the Calligraphy interceptor so inflated views default to the regular font
        // unless they set the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/ProximaNova-Reg.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // Paper must be initialised before any of the lazy getters below read from a book.
        Paper.init(this);
        mInstance = this;

        String currentDBPath = getDatabasePath("hippo_agent").getAbsolutePath();
        Log.e(TAG, "currentDBPath = " + currentDBPath);
    }


    public static Bundle getFuguBundle() {
        return fuguBundle;
    }

    public static void setFuguBundle(Bundle fuguBundle) {
        HippoApplication.fuguBundle = fuguBundle;
    }

    public static synchronized HippoApplication getInstance() {
        return mInstance;
    }


    public void clearUserData() {
        userData = null;
    }

    /**
     * Like getUserData, but when the named book has no "user_data" entry it tries the default
     * Paper book as well.
     */
    public UserData getUserDataa() {
        if (userData == null) {
            userData = Paper.book(CommonData.name).read("user_data");
            if (userData == null) {
                userData = Paper.book().read("user_data");
            }

        }
        return userData;
    }


    /**
     * Lazily reads "user_data" from the CommonData book once and caches it; a null result is not
     * cached, so the next call reads again.
     */
    public UserData getUserData() {
        if (userData == null) {
            userData = Paper.book(CommonData.name).read("user_data");
        }
        return userData;
    }

    public void saveUserData(UserData userData) {
        Paper.book(CommonData.name).write("user_data", userData);
        // Drops the cached copy instead of keeping the argument, so the next getUserData reloads
        // what was just written.
        this.userData = null;
    }

    public AgentProfileDetails getAgentProfileDetails() {
        if (agentProfileDetails == null) {
            agentProfileDetails = Paper.book(CommonData.name).read("agent_data");
        }
        return agentProfileDetails;
    }

    /**
     * Sets only the in-memory cache; nothing is written to Paper, so the value is lost when the
     * process restarts.
     */
    public void setAgentProfileDetails(AgentProfileDetails agentProfileDetails) {
        this.agentProfileDetails = agentProfileDetails;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public void setAgentsResponse(GetAgentsResponse getAgentsResponse) {
        if (this.getAgentsResponse != null) {
            this.getAgentsResponse = getAgentsResponse;
        }
    }

    /**
     * Lazily loads the stored "agents" entry when no value is cached.
     */
    public GetAgentsResponse getAgentsResponse() {
        if (getAgentsResponse == null) {
            getAgentsResponse = Paper.book(CommonData.name).read("agents");
        }
        return getAgentsResponse;
    }

    public void logout(Activity activity) {
        // Closes the connection first, then clears the cached user and profile so later getters
        // read from storage, which clearData then wipes.
        ConnectionManager.INSTANCE.onClose();
        agentProfileDetails = null;
        userData = null;
        clearData();
    }


    public void clearData() {
        // Read before CommonData.clearData so the field keeps the last stored device token after
        // the wipe.
        deviceTokan = Paper.book(CommonData.name).read("device_token");
        CommonData.clearData();
        userData = null;
        Prefs.with(this).removeAll();
        // Only these two steps are guarded; any exception they throw is printed and swallowed, and
        // the earlier steps have already run.
        try {
            UserCommonData.clearData();
            new DeleteDatabase().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background clear that keeps log entries across a data wipe.
     */
    class ClearData extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            // Snapshot taken before the clear so it can be saved again afterwards.
            CopyOnWriteArrayList<LoggerObj> loggerData = Logger.INSTANCE.getData();


            CommonData.clearData();

            // Paper is re-initialised after the clear so that saveAllData has storage to write to.
            Paper.init(HippoApplication.this);

            Logger.INSTANCE.saveAllData(loggerData);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }


    public boolean isPermissionGranted(Context context, String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Wraps the single permission in an array and uses the array overload, so the same rationale
     * and return rules apply.
     */
    public boolean askUserToGrantPermission(final Activity activity, String permission, final String message, final int reqCode) {

        String[] permissions = {permission};
        Log.e("permission", "permissions" + permission);
        return askUserToGrantPermission(activity, permissions, message, reqCode);
    }

    /**
     * Returns true only when every permission is already granted. Only the first missing
     * permission decides whether a rationale toast is shown first; the whole array is then
     * requested. It returns false in that case, so the caller must wait for the result callback.
     */
    public boolean askUserToGrantPermission(final Activity activity, final String[] permissions, final String message, final int reqCode) {

        String permission = null;
        for (String permission1 : permissions) {
            if (!isPermissionGranted(activity, permission1)) {
                permission = permission1;
                break;
            }
        }
        if (permission == null) {
            return true;
        }

        boolean explanationRequired = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        Log.e("ask user", "askUserToGrantPermission: explanationRequired(" + explanationRequired + "): " + permission);

        if (explanationRequired) {
            Toast.makeText(activity, message == null ? "Please grant permission" : message, Toast.LENGTH_SHORT).show();
        }
        ActivityCompat.requestPermissions(activity, permissions, reqCode);
        return false;
    }

    public Integer getIsAppOpen() {
        return isAppOpen;
    }

    public void setIsAppOpen(Integer appOpen) {
        this.isAppOpen = appOpen;
    }

    private boolean serviceStarted = false;
    private boolean closed = false;

    /**
     * Clearing the clients only when the mode changes means the rebuilt clients pick up the new
     * server URL, while a repeat call with the same mode reuses them.
     */
    public void initializeServerURL(ConfigMode mode) {
        if (mode != Config.getConfigMode()) {
            RestClient.clearRestClients();
        }
        Config.setConfigMode(mode);
        // Records the chosen server URL under "server_selected" after the mode is set, so it
        // matches the active configuration.
        Paper.book(CommonData.name).write("server_selected", Config.getServerUrl());
        RestClient.setupAllClients();
    }

    /**
     * Maps each listener interface class to its registered listeners; lists are created lazily by
     * getOrCreateUIListeners.
     */
    private Map<Class<? extends BaseUIListener>, Collection<? extends BaseUIListener>> uiListeners = new HashMap<>();
    private Map<Class<? extends BaseUIListener>, Collection<? extends BaseUIListener>> messageListener = new HashMap<>();
    private Map<Class<? extends BaseManagerInterface>, Collection<? extends BaseManagerInterface>> managerInterfaces = new HashMap<>();

    /**
     * Creates and stores an empty ArrayList the first time a class is asked for, so callers never
     * get null.
     */
    private <T extends BaseUIListener> Collection<T> getOrCreateUIListeners(Class<T> clazz) {
        Collection listeners = uiListeners.get(clazz);
        if (listeners == null) {
            listeners = new ArrayList<T>();
            uiListeners.put(clazz, listeners);
        }
        return listeners;
    }

    /**
     * Returns a read-only view of the live list, so it reflects later adds and removes but cannot
     * be changed through it.
     */
    public <T extends BaseUIListener> Collection<T> getUIListeners(Class<T> clazz) {
        return Collections.unmodifiableCollection(getOrCreateUIListeners(clazz));
    }

    /**
     * Skips a listener that is already registered (by equals), so the same listener is never added
     * twice for one class.
     */
    public <T extends BaseUIListener> void addUIListener(Class<T> clazz, T listener) {
        if (!getOrCreateUIListeners(clazz).contains(listener))
            getOrCreateUIListeners(clazz).add(listener);
    }

    /**
     * Adds the listener only when none is registered yet for this class; otherwise it leaves the
     * existing listeners untouched, and any exception is ignored.
     */
    public <T extends BaseUIListener> void addOrUpdateUIListener(Class<T> clazz, T listener) {
        try {

            Collection<T> collection = getUIListeners(clazz);
            if (collection.size() == 0)
                getOrCreateUIListeners(clazz).add(listener);
        } catch (Exception ex) {

        }
    }

    public <T extends BaseUIListener> void removeUIListener(Class<T> clazz, T listener) {
        getOrCreateUIListeners(clazz).remove(listener);
    }


    /**
     * While closed, returns an empty list. Otherwise it builds, once per class, a read-only list
     * of the registered managers that are instances of that class and caches it in
     * managerInterfaces; nothing here clears that cache, so later lookups return the first result.
     */
    public <T extends BaseManagerInterface> Collection<T> getManagers(Class<T> clazz) {
        if (closed)
            return Collections.emptyList();
        Collection services = managerInterfaces.get(clazz);
        if (services == null) {
            ArrayList serviceList = new ArrayList();
            for (Object service : registeredManagers) {
                if (clazz.isInstance(service)) {

                    serviceList.add(clazz.cast(service));
                }
            }
            services = Collections.unmodifiableCollection(serviceList);
            managerInterfaces.put(clazz, services);
        }
        return services;
    }


    /**
     * Filled from onCreate through addManagers; onClose walks this list directly rather than going
     * through getManagers.
     */
    private final ArrayList<Object> registeredManagers = new ArrayList<>();

    private void addManagers() {
        addManager(NetworkManager.getInstance(this));
    }


    private void addManager(Object manager) {
        registeredManagers.add(manager);
    }


    private void onInitialized() {
        for (OnInitializedListener manager : getManagers(OnInitializedListener.class)) {
            Log.i(TAG, "OnInitializedListener onInitialized " + manager);
            manager.onInitialized();
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Clearing closed first lets getManagers return the real managers again before the
     * OnInitializedListener managers are notified.
     */
    public void onServiceStarted() {
        if (this.serviceStarted)
            return;
        closed = false;
        Log.i(TAG, "onServiceStarted in HippoConfig");
        onInitialized();
    }

    /**
     * When already closed, it only logs, so a second destroy does not call onClose on the managers
     * again.
     */
    public void onServiceDestroy() {
        Log.i(TAG, "onServiceDestroy");
        if (this.closed)
            Log.i(TAG, "onServiceDestroy closed");
        else
            onClose();
    }

    private void onClose() {
        Log.i(TAG, "onClose1");
        // Calls onClose on every registered manager that implements OnCloseListener, then sets
        // closed so getManagers returns an empty list until onServiceStarted.
        for (Object manager : registeredManagers) {
            if (manager instanceof OnCloseListener) {
                ((OnCloseListener) manager).onClose();
            }
        }

        this.closed = true;
        this.serviceStarted = false;
        Log.i(TAG, "onClose2");
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }


    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Returns the installed versionCode, or 0 if the package lookup fails.
     */
    public int getAppVersion() {
        int versionCode = 0;

        try {
            return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Any exception from the ID lookup is turned into the literal "EMPTY" rather than propagating.
     */
    public String getDeviceId_2() {
        try {
            return UniqueIMEIID.getUniqueIMEIId(getApplicationContext());
        } catch (Exception e) {
            return "EMPTY";
        }
    }


    /**
     * Shows the unable-to-connect-internet string as a short toast using the application context.
     */
    public void showToast() throws Exception {
        Toast.makeText(getApplicationContext(), getString(R.string.fugu_unable_to_connect_internet), Toast.LENGTH_SHORT).show();
    }


}
