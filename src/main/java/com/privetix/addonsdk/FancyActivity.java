/*
 * Lets one Activity subclass run either as an ordinary system-launched activity or hosted inside
 * another Activity that does the real platform work. Every override checks containerActivity at
 * call time. Null means the inherited Activity behaviour; non-null means the call goes to the
 * container. Protected callbacks reach the container through ReflectUtil, because Java forbids
 * calling them on another Activity reference. setContainerActivity must run before onCreate, which
 * then attaches the container as base context, applies the static default theme and forwards.
 * Outgoing activity intents and result data pass through IntentModifier.encode, incoming ones
 * through IntentModifier.decode, and results reach subclasses through onActivityResult2.
 */
package com.privetix.addonsdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.privetix.protocols.parcel.ReflectUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

/**
 * 一个既可以独立运行，也可以挂在容器Activity中运行的Activity
 * 设置了容器Activity时，大部分调用都转给容器处理
 */
public class FancyActivity extends Activity {
    /**
     * Null by default, so an instance the system constructs runs standalone. Once set, nearly
     * every override forwards to this activity instead of using its own Activity state. The mode
     * is chosen on every call rather than fixed at creation, so assigning or clearing this field
     * switches all later calls at once.
     */
    protected Activity containerActivity; //存储容器Activity的引用
    /**
     * Used only while hosted: getResources reads from it, and getInflater builds the inflater for
     * setContentView(int) on it. When standalone, getPackageContext returns this activity instead,
     * and getResources reads this field only if it is non-null.
     */
    protected Context packageContext; //插件Context
    /**
     * Shared by every instance in the process. 0 means no default theme. It is read only on the
     * hosted path of onCreate, never in standalone mode.
     */
    private static int sDefaultTheme = 0;
    /**
     * Written only by setTheme while hosted, so it stays 0 in standalone mode. A nonzero value
     * tells onCreate that a theme was already chosen, so the static default must not replace it.
     */
    private int mTheme = 0;


    /**
     * Affects only instances whose hosted onCreate runs after this call, since onCreate reads the
     * static value at that moment. Instances already created keep whatever theme they had.
     */
    public static void setDefaultTheme(int theme) {
        sDefaultTheme = theme;
    }

    //======================== 下面是Activity的大部分API代理 ===========================

    @Override
    public void setTheme(int resid) {
        // Hosted, the theme is applied to the container, whose theme getTheme also returns, and
        // the id is kept in mTheme. For example, setTheme(t) before onCreate leaves mTheme equal
        // to t, so onCreate does not then apply the default theme over it.
        if (containerActivity == null) {
            super.setTheme(resid);
        } else {
            mTheme = resid;
            containerActivity.setTheme(resid);
        }
    }

    /**
     * From here on, context-level calls (databases, files, preferences, broadcasts, services,
     * permissions) act on the container while hosted. A hosted instance therefore shares the
     * container's storage, package identity and registrations instead of having its own.
     */
    @Override
    public String[] databaseList() {
        return containerActivity == null ? super.databaseList() : containerActivity.databaseList();
    }

    @Override
    public Context getApplicationContext() {
        // Hosted, the application context is the container's, so anything cached on it is shared
        // with the host.
        return containerActivity == null ? super.getApplicationContext() : containerActivity.getApplicationContext();
    }

    @Override
    public Looper getMainLooper() {
        // The main looper is the same thread either way. It is still taken from the container so
        // that every Context call follows one rule.
        return containerActivity == null ? super.getMainLooper() : containerActivity.getMainLooper();
    }

    @Override
    public ContentResolver getContentResolver() {
        // Hosted, content provider queries run with the container's resolver and therefore its
        // package identity.
        return containerActivity == null ? super.getContentResolver() : containerActivity.getContentResolver();
    }

    /**
     * Resources come from the package context, not from the host. Hosted layouts and strings
     * therefore resolve against this activity's own package. A null packageContext falls back to
     * super, even while hosted.
     */
    @Override
    public Resources getResources() {
        return packageContext == null ? super.getResources() : packageContext.getResources();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Hosted, a preference name refers to the container's preference file of that name, so a
        // hosted instance and its host read and write the same data.
        return containerActivity == null ? super.getSharedPreferences(name, mode) : containerActivity.getSharedPreferences(name, mode);
    }

    @Override
    public android.content.res.AssetManager getAssets() {
        // Assets come from the container while getResources reads packageContext. Hosted code that
        // opens assets directly therefore reads the container's assets, not those behind its
        // Resources.
        return containerActivity == null ? super.getAssets() : containerActivity.getAssets();
    }

    @Override
    public boolean deleteDatabase(String name) {
        // Database names resolve in the container's data directory while hosted, as do
        // getDatabasePath, databaseList and openOrCreateDatabase below.
        return containerActivity == null ? super.deleteDatabase(name) : containerActivity.deleteDatabase(name);
    }

    @Override
    public CharSequence onCreateDescription() {
        return containerActivity == null ? super.onCreateDescription() : containerActivity.onCreateDescription();
    }

    @Override
    public int getWallpaperDesiredMinimumWidth() {
        return containerActivity == null ? super.getWallpaperDesiredMinimumWidth() : containerActivity.getWallpaperDesiredMinimumWidth();
    }

    /**
     * Hosted, the instance reports the container's hash code, so hash-based collections file it
     * under the container's value.
     */
    @Override
    public int hashCode() {
        return containerActivity == null ? super.hashCode() : containerActivity.hashCode();
    }

    @Override
    public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
        if (containerActivity == null) {
            super.grantUriPermission(toPackage, uri, modeFlags);
        } else {
            containerActivity.grantUriPermission(toPackage, uri, modeFlags);
        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // A receiver registered while hosted is held by the container. It must be unregistered the
        // same way, and unregisterReceiver below also forwards to the container.
        return containerActivity == null ? super.registerReceiver(receiver, filter) : containerActivity.registerReceiver(receiver, filter);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        return containerActivity == null ? super.registerReceiver(receiver, filter, broadcastPermission, scheduler) : containerActivity.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Hosted, the binding belongs to the container, and unbindService forwards to the
        // container to release it. Bind and unbind must therefore happen in the same mode.
        return containerActivity == null ? super.bindService(service, conn, flags) : containerActivity.bindService(service, conn, flags);
    }

    @Override
    @Deprecated
    public Object onRetainNonConfigurationInstance() {
        // Hosted, the object kept across a configuration change is whatever the container returns.
        // getLastNonConfigurationInstance reads it back from the container as well.
        return containerActivity == null ? super.onRetainNonConfigurationInstance() : containerActivity.onRetainNonConfigurationInstance();
    }

    @Override
    @TargetApi(16)
    public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
        if (containerActivity == null) {
            super.startActivityFromChild(child, intent, requestCode, options);
        } else {
            // Only the intent is rewritten. The child, request code and options go through
            // unchanged.
            containerActivity.startActivityFromChild(child, IntentModifier.encode(intent, containerActivity), requestCode, options);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Standalone, the intent is started exactly as given with no encoding.
        if (containerActivity == null) {
            super.startActivity(intent);
        } else {
            // Hosted, the intent is rewritten by IntentModifier.encode against the container, and
            // the returned intent, which need not be the argument itself, is what gets started.
            // Every activity-starting override below follows this pattern, while broadcasts,
            // services and IntentSender calls pass their intents unchanged.
            containerActivity.startActivity(IntentModifier.encode(intent, containerActivity));
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (containerActivity == null) {
            super.startActivityForResult(intent, requestCode);
        } else {
            // The request code is passed as is. The result therefore arrives at the container's
            // onActivityResult, not at this instance's.
            containerActivity.startActivityForResult(IntentModifier.encode(intent, containerActivity), requestCode);
        }
    }

    @Override
    public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
        if (containerActivity == null) {
            super.startActivityFromChild(child, intent, requestCode);
        } else {
            containerActivity.startActivityFromChild(child, IntentModifier.encode(intent, containerActivity), requestCode);
        }
    }

    @Override
    public void sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        // Broadcast intents are never encoded. They are sent from the container exactly as given,
        // with the same permission, handler and initial values.
        if (containerActivity == null) {
            super.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        } else {
            containerActivity.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        }
    }

    @Override
    public String getPackageResourcePath() {
        return containerActivity == null ? super.getPackageResourcePath() : containerActivity.getPackageResourcePath();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        // Hosted, the ApplicationInfo describes the container's application, not the package
        // behind packageContext.
        return containerActivity == null ? super.getApplicationInfo() : containerActivity.getApplicationInfo();
    }

    @Override
    public File getFilesDir() {
        // Hosted, files live in the container's files directory, and the other directory getters
        // below follow the same rule.
        return containerActivity == null ? super.getFilesDir() : containerActivity.getFilesDir();
    }

    @Override
    public Drawable peekWallpaper() {
        return containerActivity == null ? super.peekWallpaper() : containerActivity.peekWallpaper();
    }

    @Override
    public File getDatabasePath(String name) {
        return containerActivity == null ? super.getDatabasePath(name) : containerActivity.getDatabasePath(name);
    }

    @Override
    public int checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        return containerActivity == null ? super.checkUriPermission(uri, pid, uid, modeFlags) : containerActivity.checkUriPermission(uri, pid, uid, modeFlags);
    }

    @Override
    public void setWallpaper(Bitmap bitmap) throws IOException {
        if (containerActivity == null) {
            super.setWallpaper(bitmap);
        } else {
            containerActivity.setWallpaper(bitmap);
        }
    }

    @Override
    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        // Hosted, names passed to openFileOutput and openFileInput refer to the container's
        // private files, so the same name opens the same file in both activities.
        return containerActivity == null ? super.openFileOutput(name, mode) : containerActivity.openFileOutput(name, mode);
    }

    @Override
    public void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        if (containerActivity == null) {
            super.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        } else {
            containerActivity.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        }
    }

    @Override
    public int getWallpaperDesiredMinimumHeight() {
        return containerActivity == null ? super.getWallpaperDesiredMinimumHeight() : containerActivity.getWallpaperDesiredMinimumHeight();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Hosted, the intent is stored on the container as given, with no encoding. Reading it
        // back through getIntent then runs IntentModifier.decode on it.
        if (containerActivity == null) {
            super.setIntent(newIntent);
        } else {
            containerActivity.setIntent(newIntent);
        }
    }

    @Override
    public File getDir(String name, int mode) {
        return containerActivity == null ? super.getDir(name, mode) : containerActivity.getDir(name, mode);
    }

    @Override
    public Drawable getWallpaper() {
        return containerActivity == null ? super.getWallpaper() : containerActivity.getWallpaper();
    }

    @Override
    public ClassLoader getClassLoader() {
        // Hosted, class loading uses the container's class loader, not one taken from
        // packageContext.
        return containerActivity == null ? super.getClassLoader() : containerActivity.getClassLoader();
    }

    @Override
    public boolean isRestricted() {
        return containerActivity == null ? super.isRestricted() : containerActivity.isRestricted();
    }

    @Override
    public String getPackageName() {
        // Hosted, the reported package name is the container's. The code path and resource path
        // getters below report the container's values too.
        return containerActivity == null ? super.getPackageName() : containerActivity.getPackageName();
    }

    @Override
    public File getFileStreamPath(String name) {
        return containerActivity == null ? super.getFileStreamPath(name) : containerActivity.getFileStreamPath(name);
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // Hosted, permission checks are made against the container's context, so they reflect the
        // permissions of the container's package.
        return containerActivity == null ? super.checkPermission(permission, pid, uid) : containerActivity.checkPermission(permission, pid, uid);
    }

    @Override
    @TargetApi(17)
    public void removeStickyBroadcast(Intent intent) {
        if (containerActivity == null) {
            super.removeStickyBroadcast(intent);
        } else {
            containerActivity.removeStickyBroadcast(intent);
        }
    }

    @Override
    public void sendBroadcast(Intent intent) {
        if (containerActivity == null) {
            super.sendBroadcast(intent);
        } else {
            containerActivity.sendBroadcast(intent);
        }
    }

    @Override
    public Object getSystemService(String name) {
        // Hosted, system services come from the container, so services tied to a window or
        // context, such as the layout inflater or window manager, belong to the container.
        return containerActivity == null ? super.getSystemService(name) : containerActivity.getSystemService(name);
    }

    @Override
    public String getPackageCodePath() {
        return containerActivity == null ? super.getPackageCodePath() : containerActivity.getPackageCodePath();
    }

    @Override
    public void sendStickyBroadcast(Intent intent) {
        if (containerActivity == null) {
            super.sendStickyBroadcast(intent);
        } else {
            containerActivity.sendStickyBroadcast(intent);
        }
    }

    @Override
    public File getCacheDir() {
        return containerActivity == null ? super.getCacheDir() : containerActivity.getCacheDir();
    }

    @Override
    public int checkCallingOrSelfUriPermission(Uri uri, int modeFlags) {
        return containerActivity == null ? super.checkCallingOrSelfUriPermission(uri, modeFlags) : containerActivity.checkCallingOrSelfUriPermission(uri, modeFlags);
    }

    @Override
    public void sendBroadcast(Intent intent, String receiverPermission) {
        if (containerActivity == null) {
            super.sendBroadcast(intent, receiverPermission);
        } else {
            containerActivity.sendBroadcast(intent, receiverPermission);
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Must match the mode used to register: a receiver registered while hosted is known only
        // to the container.
        if (containerActivity == null) {
            super.unregisterReceiver(receiver);
        } else {
            containerActivity.unregisterReceiver(receiver);
        }
    }

    @Override
    public File getExternalFilesDir(String type) {
        return containerActivity == null ? super.getExternalFilesDir(type) : containerActivity.getExternalFilesDir(type);
    }

    @Override
    public File getExternalCacheDir() {
        return containerActivity == null ? super.getExternalCacheDir() : containerActivity.getExternalCacheDir();
    }

    @Override
    public void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        if (containerActivity == null) {
            super.sendOrderedBroadcast(intent, receiverPermission);
        } else {
            containerActivity.sendOrderedBroadcast(intent, receiverPermission);
        }
    }

    @Override
    public ComponentName startService(Intent service) {
        // Service intents are passed on unencoded, both here and in stopService.
        return containerActivity == null ? super.startService(service) : containerActivity.startService(service);
    }

    @Override
    public int checkCallingUriPermission(Uri uri, int modeFlags) {
        return containerActivity == null ? super.checkCallingUriPermission(uri, modeFlags) : containerActivity.checkCallingUriPermission(uri, modeFlags);
    }

    @Override
    public boolean stopService(Intent service) {
        return containerActivity == null ? super.stopService(service) : containerActivity.stopService(service);
    }

    @Override
    @TargetApi(19)
    public File getObbDir() {
        return containerActivity == null ? super.getObbDir() : containerActivity.getObbDir();
    }

    @Override
    public void setWallpaper(InputStream data) throws IOException {
        if (containerActivity == null) {
            super.setWallpaper(data);
        } else {
            containerActivity.setWallpaper(data);
        }
    }

    @Override
    public String[] fileList() {
        return containerActivity == null ? super.fileList() : containerActivity.fileList();
    }

    @Override
    public boolean equals(Object o) {
        // Hosted, equality is decided by the container's equals applied to the argument.
        return containerActivity == null ? super.equals(o) : containerActivity.equals(o);
    }

    @Override
    @TargetApi(17)
    public void clearWallpaper() throws IOException {
        if (containerActivity == null) {
            super.clearWallpaper();
        } else {
            containerActivity.clearWallpaper();
        }
    }

    @Override
    public void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        if (containerActivity == null) {
            super.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags);
        } else {
            // Neither the IntentSender nor fillInIntent is encoded, unlike the intents handed to
            // startActivity.
            containerActivity.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }

    @Override
    public String toString() {
        return containerActivity == null ? super.toString() : containerActivity.toString();
    }

    @Override
    @TargetApi(11)
    public void startActivities(Intent[] intents) {
        if (containerActivity == null) {
            super.startActivities(intents);
        } else {
            for (Intent intent : intents) {
                // Each intent is handed to IntentModifier.encode, and its return value is not
                // kept. The original array reaches the container, so only changes encode makes to
                // those intent objects themselves take effect.
                IntentModifier.encode(intent, containerActivity);
            }
            containerActivity.startActivities(intents);
        }
    }

    @Override
    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        return containerActivity == null ? super.openFileInput(name) : containerActivity.openFileInput(name);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        if (containerActivity == null) {
            super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        } else {
            containerActivity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (containerActivity == null) {
            super.finalize();
        } else {
            // finalize is protected in Object, so it cannot be called on the container reference
            // directly and is invoked by name through ReflectUtil. In this branch super.finalize
            // is not run for this instance.
            ReflectUtil.invokeNoArg(containerActivity, "finalize");
        }
    }

    @Override
    public int checkCallingPermission(String permission) {
        return containerActivity == null ? super.checkCallingPermission(permission) : containerActivity.checkCallingPermission(permission);
    }

    @Override
    public int checkCallingOrSelfPermission(String permission) {
        return containerActivity == null ? super.checkCallingOrSelfPermission(permission) : containerActivity.checkCallingOrSelfPermission(permission);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Hosted, this returns whatever the container's clone yields, again invoked by name
        // because clone is protected.
        return containerActivity == null ? super.clone() : ReflectUtil.invokeNoArg(containerActivity, "clone");
    }

    @Override
    @TargetApi(17)
    public Context createConfigurationContext(Configuration overrideConfiguration) {
        // Hosted, derived contexts are built from the container, so their resources are the
        // container's, not packageContext's.
        return containerActivity == null ? super.createConfigurationContext(overrideConfiguration) : containerActivity.createConfigurationContext(overrideConfiguration);
    }

    @Override
    @TargetApi(17)
    public Context createDisplayContext(Display display) {
        return containerActivity == null ? super.createDisplayContext(display) : containerActivity.createDisplayContext(display);
    }

    @Override
    public Context createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
        // Hosted, the new package context is created through the container; the flags are passed
        // unchanged.
        return containerActivity == null ? super.createPackageContext(packageName, flags) : containerActivity.createPackageContext(packageName, flags);
    }

    @Override
    public boolean deleteFile(String name) {
        return containerActivity == null ? super.deleteFile(name) : containerActivity.deleteFile(name);
    }

    @Override
    public void enforceCallingOrSelfPermission(String permission, String message) {
        if (containerActivity == null) {
            super.enforceCallingOrSelfPermission(permission, message);
        } else {
            containerActivity.enforceCallingOrSelfPermission(permission, message);
        }
    }

    @Override
    public void enforceCallingOrSelfUriPermission(Uri uri, int modeFlags, String message) {
        if (containerActivity == null) {
            super.enforceCallingOrSelfUriPermission(uri, modeFlags, message);
        } else {
            containerActivity.enforceCallingOrSelfUriPermission(uri, modeFlags, message);
        }
    }

    @Override
    public void enforceCallingPermission(String permission, String message) {
        if (containerActivity == null) {
            super.enforceCallingPermission(permission, message);
        } else {
            containerActivity.enforceCallingPermission(permission, message);
        }
    }

    @Override
    public void enforceCallingUriPermission(Uri uri, int modeFlags, String message) {
        if (containerActivity == null) {
            super.enforceCallingUriPermission(uri, modeFlags, message);
        } else {
            containerActivity.enforceCallingUriPermission(uri, modeFlags, message);
        }
    }

    @Override
    public Context getBaseContext() {
        // Hosted, this reports the container's own base context, not the container that onCreate
        // attached as this instance's base.
        return containerActivity == null ? super.getBaseContext() : containerActivity.getBaseContext();
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return containerActivity == null ? super.openOrCreateDatabase(name, mode, factory) : containerActivity.openOrCreateDatabase(name, mode, factory);
    }

    @Override
    public void revokeUriPermission(Uri uri, int modeFlags) {
        if (containerActivity == null) {
            super.revokeUriPermission(uri, modeFlags);
        } else {
            containerActivity.revokeUriPermission(uri, modeFlags);
        }
    }

    @Override
    public boolean startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {
        return containerActivity == null ? super.startInstrumentation(className, profileFile, arguments) : containerActivity.startInstrumentation(className, profileFile, arguments);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        if (containerActivity == null) {
            super.unbindService(conn);
        } else {
            containerActivity.unbindService(conn);
        }
    }

    //-------------------------------- 下面是Activity的方法 --------------------

    @Override
    public Intent getIntent() {
        // Hosted, the container's current intent is run through IntentModifier.decode on every
        // call, not cached. onActivityResult applies the same decode to result data.
        return containerActivity == null ? super.getIntent() : IntentModifier.decode(containerActivity.getIntent());
    }

    @Override
    public boolean hasWindowFocus() {
        return containerActivity == null ? super.hasWindowFocus() : containerActivity.hasWindowFocus();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // Hosted, the view goes into the container's window, which is also where findViewById
        // searches.
        if (containerActivity == null) {
            super.addContentView(view, params);
        } else {
            containerActivity.addContentView(view, params);
        }
    }

    @Override
    protected void onChildTitleChanged(Activity childActivity, CharSequence title) {
        if (containerActivity == null) {
            super.onChildTitleChanged(childActivity, title);
        } else {
            // Protected Activity callbacks like this cannot be called on containerActivity
            // directly. Java allows protected access only through a reference of the calling
            // class's own type. So they are looked up by name and parameter types through
            // ReflectUtil, a pattern repeated for every protected callback below.
            ReflectUtil.invokeMethod(containerActivity, "onChildTitleChanged", new Class[]{Activity.class, CharSequence.class}, childActivity, title);
        }
    }

    @Override
    @TargetApi(16)
    public boolean navigateUpTo(Intent upIntent) {
        return containerActivity == null ? super.navigateUpTo(upIntent) : containerActivity.navigateUpTo(upIntent);
    }

    @Override
    @TargetApi(16)
    public MenuInflater getMenuInflater() {
        // Hosted, menus are inflated with the container's menu inflater.
        return containerActivity == null ? super.getMenuInflater() : containerActivity.getMenuInflater();
    }

    @Override
    @TargetApi(18)
    public boolean isImmersive() {
        return containerActivity == null ? super.isImmersive() : containerActivity.isImmersive();
    }

    @Override
    public Resources.Theme getTheme() {
        // Hosted, this returns the container's theme, which is where setTheme applied its
        // resource.
        return containerActivity == null ? super.getTheme() : containerActivity.getTheme();
    }

    @Override
    @TargetApi(16)
    public boolean shouldUpRecreateTask(Intent targetIntent) {
        return containerActivity == null ? super.shouldUpRecreateTask(targetIntent) : containerActivity.shouldUpRecreateTask(targetIntent);
    }

    @Override
    public boolean startNextMatchingActivity(Intent intent) {
        return containerActivity == null ? super.startNextMatchingActivity(intent) : containerActivity.startNextMatchingActivity(intent);
    }

    @Override
    public void takeKeyEvents(boolean get) {
        if (containerActivity == null) {
            super.takeKeyEvents(get);
        } else {
            containerActivity.takeKeyEvents(get);
        }
    }

    @Override
    @TargetApi(11)
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (containerActivity == null) {
            super.overridePendingTransition(enterAnim, exitAnim);
        } else {
            containerActivity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public WindowManager getWindowManager() {
        // Hosted, the window manager is the container's, tied to its window.
        return containerActivity == null ? super.getWindowManager() : containerActivity.getWindowManager();
    }

    @Override
    public void onDetachedFromWindow() {
        if (containerActivity == null) {
            super.onDetachedFromWindow();
        } else {
            // Public window callbacks like this one can be called on the container directly, so
            // they are forwarded without reflection.
            containerActivity.onDetachedFromWindow();
        }
    }

    @Override
    public PackageManager getPackageManager() {
        return containerActivity == null ? super.getPackageManager() : containerActivity.getPackageManager();
    }

    @Override
    public void enforcePermission(String permission, int pid, int uid, String message) {
        if (containerActivity == null) {
            super.enforcePermission(permission, pid, uid, message);
        } else {
            containerActivity.enforcePermission(permission, pid, uid, message);
        }
    }

    @Override
    @TargetApi(14)
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        if (containerActivity == null) {
            super.unregisterComponentCallbacks(callback);
        } else {
            containerActivity.unregisterComponentCallbacks(callback);
        }
    }

    @Override
    public View findViewById(int id) {
        // Hosted, the lookup runs in the container's window, where setContentView and
        // addContentView placed this instance's views.
        return containerActivity == null ? super.findViewById(id) : containerActivity.findViewById(id);
    }

    @Override
    @TargetApi(17)
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (containerActivity == null) {
            super.applyOverrideConfiguration(overrideConfiguration);
        } else {
            containerActivity.applyOverrideConfiguration(overrideConfiguration);
        }
    }

    @Override
    public void closeOptionsMenu() {
        if (containerActivity == null) {
            super.closeOptionsMenu();
        } else {
            containerActivity.closeOptionsMenu();
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Hosted, menu selection is handled by the container's implementation, not by an override
        // in a subclass of this class.
        return containerActivity == null ? super.onMenuItemSelected(featureId, item) : containerActivity.onMenuItemSelected(featureId, item);
    }

    @Override
    public void finish() {
        if (containerActivity == null) {
            super.finish();
        } else {
            // Hosted, finishing ends the container activity itself, since this instance has no
            // separate record of its own.
            containerActivity.finish();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (containerActivity == null) {
            super.onCreateContextMenu(menu, v, menuInfo);
        } else {
            containerActivity.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    @Deprecated
    @TargetApi(16)
    public void startManagingCursor(Cursor c) {
        if (containerActivity == null) {
            super.startManagingCursor(c);
        } else {
            containerActivity.startManagingCursor(c);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Input dispatch goes to the container while hosted. Key, touch, trackball and generic
        // motion events are all handled by its implementations, which decide whether each event is
        // consumed.
        return containerActivity == null ? super.dispatchKeyEvent(event) : containerActivity.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (containerActivity == null) {
            super.onConfigurationChanged(newConfig);
        } else {
            // Hosted, the configuration change is delivered to the container's handler in place of
            // Activity's.
            containerActivity.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        if (containerActivity == null) {
            super.onApplyThemeResource(theme, resid, first);
        } else {
            // Integer.TYPE and Boolean.TYPE name the primitive int and boolean parameters of this
            // method. The wrapper classes would describe a different signature.
            ReflectUtil.invokeMethod(containerActivity, "onApplyThemeResource", new Class[]{Resources.Theme.class, Integer.TYPE, Boolean.TYPE}, theme, resid, first);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (containerActivity == null) {
            super.onWindowFocusChanged(hasFocus);
        } else {
            // Hosted, window focus changes are reported to the container's handler.
            containerActivity.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    @TargetApi(18)
    public void setFinishOnTouchOutside(boolean finish) {
        if (containerActivity == null) {
            super.setFinishOnTouchOutside(finish);
        } else {
            containerActivity.setFinishOnTouchOutside(finish);
        }
    }

    @Override
    public int getTaskId() {
        // Hosted, the task id is the container's, since this instance runs inside it.
        return containerActivity == null ? super.getTaskId() : containerActivity.getTaskId();
    }

    @Override
    public void setVisible(boolean visible) {
        if (containerActivity == null) {
            super.setVisible(visible);
        } else {
            containerActivity.setVisible(visible);
        }
    }

    @Override
    public View getCurrentFocus() {
        return containerActivity == null ? super.getCurrentFocus() : containerActivity.getCurrentFocus();
    }

    @Override
    public int checkUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags) {
        return containerActivity == null ? super.checkUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags) : containerActivity.checkUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags);
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        // The reflective call returns Object, so the container's result is cast to Dialog. A null
        // result passes through the cast as null.
        return containerActivity == null ? super.onCreateDialog(id) : (Dialog) ReflectUtil.invokeMethod(containerActivity, "onCreateDialog", new Class[]{Integer.TYPE}, id);
    }

    @Override
    protected void onUserLeaveHint() {
        if (containerActivity == null) {
            super.onUserLeaveHint();
        } else {
            // Like the lifecycle callbacks below, this runs the container's implementation in
            // place of Activity's own when hosted.
            ReflectUtil.invokeNoArg(containerActivity, "onUserLeaveHint");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return containerActivity == null ? super.onOptionsItemSelected(item) : containerActivity.onOptionsItemSelected(item);
    }

    @Override
    public void openContextMenu(View view) {
        if (containerActivity == null) {
            super.openContextMenu(view);
        } else {
            containerActivity.openContextMenu(view);
        }
    }

    @Override
    public void finishActivityFromChild(Activity child, int requestCode) {
        if (containerActivity == null) {
            super.finishActivityFromChild(child, requestCode);
        } else {
            containerActivity.finishActivityFromChild(child, requestCode);
        }
    }

    @Override
    protected void onPause() {
        if (containerActivity == null) {
            super.onPause();
        } else {
            // A subclass's super.onPause() call lands here. Hosted, the container's onPause runs
            // in place of Activity's, so Activity's own pause bookkeeping for this instance is not
            // performed. onStart, onResume, onPostResume, onRestart, onStop and onDestroy below
            // follow the same rule.
            ReflectUtil.invokeNoArg(containerActivity, "onPause");
        }
    }

    @Override
    @TargetApi(19)
    public void registerForContextMenu(View view) {
        if (containerActivity == null) {
            super.registerForContextMenu(view);
        } else {
            containerActivity.registerForContextMenu(view);
        }
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        if (containerActivity == null) {
            super.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
        } else {
            containerActivity.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
        }
    }

    @Override
    public void enforceUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags, String message) {
        if (containerActivity == null) {
            super.enforceUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags, message);
        } else {
            containerActivity.enforceUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags, message);
        }
    }

    @Override
    public void onBackPressed() {
        if (containerActivity == null) {
            super.onBackPressed();
        } else {
            // Hosted, a back press goes to the container's handler, which by default finishes the
            // container.
            containerActivity.onBackPressed();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Hosted, the orientation request applies to the container's window, and
        // getRequestedOrientation reads it back from there.
        if (containerActivity == null) {
            super.setRequestedOrientation(requestedOrientation);
        } else {
            containerActivity.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return containerActivity == null ? super.dispatchTrackballEvent(ev) : containerActivity.dispatchTrackballEvent(ev);
    }

    @Override
    public void onLowMemory() {
        if (containerActivity == null) {
            super.onLowMemory();
        } else {
            // Hosted, memory callbacks run the container's handlers; onTrimMemory below does the
            // same.
            containerActivity.onLowMemory();
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (containerActivity == null) {
            super.onWindowAttributesChanged(params);
        } else {
            containerActivity.onWindowAttributesChanged(params);
        }
    }

    /**
     * Final, so subclasses receive results through onActivityResult2 instead, and Activity's own
     * onActivityResult is never called in either mode.
     */
    @Override
    protected final void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (containerActivity == null) {
            onActivityResult2(reqCode, resultCode, data);
        } else {
            // Hosted, the result data first passes through IntentModifier.decode, the same step
            // getIntent applies to the container's intent.
            onActivityResult2(reqCode, resultCode, IntentModifier.decode(data));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hosted, option menu creation and preparation use the container's implementations, not
        // subclass overrides of these methods.
        return containerActivity == null ? super.onCreateOptionsMenu(menu) : containerActivity.onCreateOptionsMenu(menu);
    }

    @Override
    @TargetApi(11)
    public boolean isChangingConfigurations() {
        return containerActivity == null ? super.isChangingConfigurations() : containerActivity.isChangingConfigurations();
    }

    @Override
    @TargetApi(11)
    public LayoutInflater getLayoutInflater() {
        // Unlike getInflater, this returns the container's inflater, whose context is the
        // container rather than packageContext.
        return containerActivity == null ? super.getLayoutInflater() : containerActivity.getLayoutInflater();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return containerActivity == null ? super.onPrepareOptionsMenu(menu) : containerActivity.onPrepareOptionsMenu(menu);
    }

    @Override
    @TargetApi(11)
    public FragmentManager getFragmentManager() {
        // Hosted, fragments are managed by the container's FragmentManager, and
        // startActivityFromFragment below also starts through the container.
        return containerActivity == null ? super.getFragmentManager() : containerActivity.getFragmentManager();
    }

    @Override
    public void enforceUriPermission(Uri uri, int pid, int uid, int modeFlags, String message) {
        if (containerActivity == null) {
            super.enforceUriPermission(uri, pid, uid, modeFlags, message);
        } else {
            containerActivity.enforceUriPermission(uri, pid, uid, modeFlags, message);
        }
    }

    @Override
    public boolean onPreparePanel(int featureId, View v, Menu menu) {
        return containerActivity == null ? super.onPreparePanel(featureId, v, menu) : containerActivity.onPreparePanel(featureId, v, menu);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        if (containerActivity == null) {
            super.onTitleChanged(title, color);
        } else {
            // The title color is an int parameter, so Integer.TYPE is listed as its parameter
            // type.
            ReflectUtil.invokeMethod(containerActivity, "onTitleChanged", new Class[]{CharSequence.class, Integer.TYPE}, title, color);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (containerActivity == null) {
            super.onSaveInstanceState(outState);
        } else {
            // Hosted, the container's onSaveInstanceState fills outState in place of Activity's
            // own save logic for this instance.
            ReflectUtil.invokeMethod(containerActivity, "onSaveInstanceState", new Class[]{Bundle.class}, outState);
        }
    }

    @Override
    public void finishFromChild(Activity child) {
        if (containerActivity == null) {
            super.finishFromChild(child);
        } else {
            containerActivity.finishFromChild(child);
        }
    }

    @Override
    protected void onRestart() {
        if (containerActivity == null) {
            super.onRestart();
        } else {
            // Hosted, the container's onRestart runs instead of Activity's.
            ReflectUtil.invokeNoArg(containerActivity, "onRestart");
        }
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        if (containerActivity == null) {
            super.onOptionsMenuClosed(menu);
        } else {
            containerActivity.onOptionsMenuClosed(menu);
        }
    }

    @Override
    public ComponentName getCallingActivity() {
        // Hosted, this reports whichever activity started the container, since this instance was
        // not started on its own.
        return containerActivity == null ? super.getCallingActivity() : containerActivity.getCallingActivity();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return containerActivity == null ? super.onTouchEvent(event) : containerActivity.onTouchEvent(event);
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Same cast as the single-argument overload; the parameter list picks the two-argument
        // onCreateDialog on the container.
        return containerActivity == null ? super.onCreateDialog(id, args) : (Dialog) ReflectUtil.invokeMethod(containerActivity, "onCreateDialog", new Class[]{Integer.TYPE, Bundle.class}, id, args);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (containerActivity == null) {
            super.setContentView(view, params);
        } else {
            // Hosted, the view replaces the container's content. setContentView(int) also ends
            // here after inflating.
            containerActivity.setContentView(view, params);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (containerActivity == null) {
            super.onRestoreInstanceState(savedInstanceState);
        } else {
            // Hosted, restoring state runs the container's onRestoreInstanceState with the bundle
            // as given.
            ReflectUtil.invokeMethod(containerActivity, "onRestoreInstanceState", new Class[]{Bundle.class}, savedInstanceState);
        }
    }

    @Override
    protected void onPostResume() {
        if (containerActivity == null) {
            super.onPostResume();
        } else {
            // Hosted, the container's onPostResume runs instead of Activity's.
            ReflectUtil.invokeNoArg(containerActivity, "onPostResume");
        }
    }

    @Override
    @TargetApi(11)
    public void setContentView(View view) {
        if (containerActivity == null) {
            super.setContentView(view);
        } else {
            // This is the overload setContentView(int) uses for the hosted case after inflating
            // the layout.
            containerActivity.setContentView(view);
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return containerActivity == null ? super.onMenuOpened(featureId, menu) : containerActivity.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return containerActivity == null ? super.dispatchPopulateAccessibilityEvent(event) : containerActivity.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (containerActivity == null) {
            super.onPostCreate(savedInstanceState);
        } else {
            // Hosted, the container's onPostCreate runs with the same bundle.
            ReflectUtil.invokeMethod(containerActivity, "onPostCreate", new Class[]{Bundle.class}, savedInstanceState);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (containerActivity == null) {
            super.setContentView(layoutResID);
        } else {
            // Hosted, the layout id is resolved against getPackageContext through getInflater,
            // then shown through setContentView(View). The view is inflated with a null root, so
            // the root element's layout attributes are not turned into layout params.
            setContentView(getInflater().inflate(layoutResID, null, false));
        }
    }

    protected LayoutInflater getInflater() {
        // Hosted, this is packageContext, which setContainerActivity must have set to a non-null
        // context before any layout is inflated.
        Context context = getPackageContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // LayoutInflater.from returns the inflater for that context, and cloneInContext makes a
        // copy bound to the same context. Views it creates carry the package context and load
        // resources from it.
        return inflater.cloneInContext(context);
    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        // Hosted, the thumbnail is drawn by the container's implementation.
        return containerActivity == null ? super.onCreateThumbnail(outBitmap, canvas) : containerActivity.onCreateThumbnail(outBitmap, canvas);
    }

    @Override
    public boolean isTaskRoot() {
        // Hosted, this reports whether the container is the root of its task.
        return containerActivity == null ? super.isTaskRoot() : containerActivity.isTaskRoot();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return containerActivity == null ? super.onContextItemSelected(item) : containerActivity.onContextItemSelected(item);
    }

    @Override
    protected void onStart() {
        if (containerActivity == null) {
            super.onStart();
        } else {
            // Hosted, the container's onStart runs instead of Activity's.
            ReflectUtil.invokeNoArg(containerActivity, "onStart");
        }
    }

    @Override
    public boolean isFinishing() {
        // Hosted, this reflects the container's state, so it agrees with finish here, which also
        // forwards to the container.
        return containerActivity == null ? super.isFinishing() : containerActivity.isFinishing();
    }

    @Override
    @TargetApi(14)
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        if (containerActivity == null) {
            super.registerComponentCallbacks(callback);
        } else {
            // Hosted, callbacks are registered on the container, and unregisterComponentCallbacks
            // also forwards there, so both calls must use the same mode.
            containerActivity.registerComponentCallbacks(callback);
        }
    }

    @Override
    @TargetApi(16)
    public boolean moveTaskToBack(boolean nonRoot) {
        // Hosted, this moves the container's task to the back.
        return containerActivity == null ? super.moveTaskToBack(nonRoot) : containerActivity.moveTaskToBack(nonRoot);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return containerActivity == null ? super.onTrackballEvent(event) : containerActivity.onTrackballEvent(event);
    }

    @Override
    @TargetApi(11)
    public void invalidateOptionsMenu() {
        if (containerActivity == null) {
            super.invalidateOptionsMenu();
        } else {
            // Hosted, this invalidates the container's options menu.
            containerActivity.invalidateOptionsMenu();
        }
    }

    @Override
    @Deprecated
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        if (containerActivity == null) {
            super.onPrepareDialog(id, dialog, args);
        } else {
            // Three-argument form: int, Dialog and Bundle are listed in declaration order to pick
            // the matching overload.
            ReflectUtil.invokeMethod(containerActivity, "onPrepareDialog", new Class[]{Integer.TYPE, Dialog.class, Bundle.class}, id, dialog, args);
        }
    }

    @Override
    public Window getWindow() {
        // Hosted, the window is the container's. Window flags, features and decor changes all act
        // on the host.
        return containerActivity == null ? super.getWindow() : containerActivity.getWindow();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        if (containerActivity == null) {
            super.attachBaseContext(newBase);
        } else {
            // Hosted, this forwards to the container's attachBaseContext by reflection and never
            // sets this instance's base, which is why onCreate calls the superclass method
            // directly.
            ReflectUtil.invokeMethod(containerActivity, "attachBaseContext", new Class[]{Context.class}, newBase);
        }
    }

    /**
     * Returns this activity itself when it runs standalone, as getPackageContext does.
     */
    public Activity getContainerActivity() {
        return containerActivity != null ? containerActivity : this;
    }

    public void setContainerActivity(Context packageContext, Activity containerActivity) {
        // Both fields are assigned together. Call this before onCreate so that onCreate takes the
        // hosted path. Passing a null container returns every later call to standalone behaviour.
        this.packageContext = packageContext;
        this.containerActivity = containerActivity;
    }

    public Context getPackageContext() {
        // When standalone, the activity itself is the package context. When hosted, this returns
        // packageContext, which may be null if it was never set.
        return containerActivity != null ? packageContext : this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (containerActivity == null) {
            // Standalone, the normal Activity creation runs, and no default theme is applied here.
            super.onCreate(savedInstanceState);
        } else {
            // Calls ContextWrapper's version directly to bypass this class's forwarding override.
            // The container becomes the base behind every Context method not overridden here. It
            // runs first so later steps see a base context. ContextWrapper accepts a base only
            // once, so this relies on the instance not having been attached already.
            super.attachBaseContext(containerActivity);
            // Example: after setDefaultTheme(t) with no setTheme call yet, mTheme is 0 and
            // sDefaultTheme is t, so setTheme(t) runs on the container and sets mTheme to t. If
            // setTheme(u) came first, mTheme is u and t is skipped. If sDefaultTheme is 0, nothing
            // is applied.
            if (mTheme == 0 && sDefaultTheme != 0) {
                setTheme(sDefaultTheme);
            }
            // onCreate is protected, so it is invoked by name. This runs after the theme step, so
            // the container's creation sees the chosen theme.
            ReflectUtil.invokeMethod(containerActivity, "onCreate", new Class[]{Bundle.class}, savedInstanceState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hosted, key presses go to the container's onKeyDown, and the container decides whether
        // they are consumed.
        return containerActivity == null ? super.onKeyDown(keyCode, event) : containerActivity.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        if (containerActivity == null) {
            super.onStop();
        } else {
            // Hosted, the container's onStop runs instead of Activity's.
            ReflectUtil.invokeNoArg(containerActivity, "onStop");
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (containerActivity == null) {
            super.setTitle(title);
        } else {
            // Hosted, the container's title changes, since this instance has no title bar of its
            // own.
            containerActivity.setTitle(title);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return containerActivity == null ? super.dispatchTouchEvent(ev) : containerActivity.dispatchTouchEvent(ev);
    }

    @Override
    @TargetApi(17)
    public void unregisterForContextMenu(View view) {
        if (containerActivity == null) {
            super.unregisterForContextMenu(view);
        } else {
            // Hosted, the view is unregistered from the container, matching
            // registerForContextMenu, which also registers through the container.
            containerActivity.unregisterForContextMenu(view);
        }
    }

    @Override
    @TargetApi(12)
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return containerActivity == null ? super.dispatchGenericMotionEvent(ev) : containerActivity.dispatchGenericMotionEvent(ev);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Hosted, view creation hooks defer to the container's implementation for every inflated
        // tag.
        return containerActivity == null ? super.onCreateView(name, context, attrs) : containerActivity.onCreateView(name, context, attrs);
    }

    @Override
    @Deprecated
    public void stopManagingCursor(Cursor c) {
        if (containerActivity == null) {
            super.stopManagingCursor(c);
        } else {
            containerActivity.stopManagingCursor(c);
        }
    }

    @Override
    protected void onDestroy() {
        if (containerActivity == null) {
            super.onDestroy();
        } else {
            // Hosted, the container's onDestroy runs instead of Activity's.
            ReflectUtil.invokeNoArg(containerActivity, "onDestroy");
        }
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return containerActivity == null ? super.onCreatePanelView(featureId) : containerActivity.onCreatePanelView(featureId);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (containerActivity == null) {
            super.onPanelClosed(featureId, menu);
        } else {
            containerActivity.onPanelClosed(featureId, menu);
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        if (containerActivity == null) {
            super.onNewIntent(newIntent);
        } else {
            // Hosted, newIntent is forwarded exactly as received, without the decode that
            // getIntent applies.
            ReflectUtil.invokeMethod(containerActivity, "onNewIntent", new Class[]{Intent.class}, newIntent);
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return containerActivity == null ? super.onKeyLongPress(keyCode, event) : containerActivity.onKeyLongPress(keyCode, event);
    }

    @Override
    public void closeContextMenu() {
        if (containerActivity == null) {
            super.closeContextMenu();
        } else {
            containerActivity.closeContextMenu();
        }
    }

    @Override
    public PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
        // Hosted, the PendingIntent is created for the container, so its result is delivered to
        // the container's onActivityResult. The data intent is not encoded.
        return containerActivity == null ? super.createPendingResult(requestCode, data, flags) : containerActivity.createPendingResult(requestCode, data, flags);
    }

    @Override
    @TargetApi(11)
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return containerActivity == null ? super.dispatchKeyShortcutEvent(event) : containerActivity.dispatchKeyShortcutEvent(event);
    }

    @Override
    @TargetApi(11)
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        if (containerActivity == null) {
            super.dump(prefix, fd, writer, args);
        } else {
            // Hosted, the dump shows the container's state, not this instance's.
            containerActivity.dump(prefix, fd, writer, args);
        }
    }

    @Override
    public void finishActivity(int requestCode) {
        if (containerActivity == null) {
            super.finishActivity(requestCode);
        } else {
            // Hosted, this finishes an activity the container started with that request code.
            containerActivity.finishActivity(requestCode);
        }
    }

    @Override
    @TargetApi(16)
    public void finishAffinity() {
        if (containerActivity == null) {
            super.finishAffinity();
        } else {
            containerActivity.finishAffinity();
        }
    }

    @Override
    public String getCallingPackage() {
        // Hosted, the calling package is whoever started the container.
        return containerActivity == null ? super.getCallingPackage() : containerActivity.getCallingPackage();
    }

    @Override
    public int getChangingConfigurations() {
        return containerActivity == null ? super.getChangingConfigurations() : containerActivity.getChangingConfigurations();
    }

    @Override
    public ComponentName getComponentName() {
        return containerActivity == null ? super.getComponentName() : containerActivity.getComponentName();
    }

    @Override
    @Deprecated
    public Object getLastNonConfigurationInstance() {
        return containerActivity == null ? super.getLastNonConfigurationInstance() : containerActivity.getLastNonConfigurationInstance();
    }

    @Override
    public String getLocalClassName() {
        // Hosted, this is the container's class name, not this subclass's.
        return containerActivity == null ? super.getLocalClassName() : containerActivity.getLocalClassName();
    }

    @Override
    @TargetApi(16)
    public Intent getParentActivityIntent() {
        return containerActivity == null ? super.getParentActivityIntent() : containerActivity.getParentActivityIntent();
    }

    @Override
    public SharedPreferences getPreferences(int mode) {
        // Hosted, these are the container's per-activity preferences, so every instance hosted by
        // the same container shares them.
        return containerActivity == null ? super.getPreferences(mode) : containerActivity.getPreferences(mode);
    }

    @Override
    public int getRequestedOrientation() {
        return containerActivity == null ? super.getRequestedOrientation() : containerActivity.getRequestedOrientation();
    }

    @Override
    @TargetApi(17)
    public boolean isDestroyed() {
        // Hosted, this reports the container's destroyed state.
        return containerActivity == null ? super.isDestroyed() : containerActivity.isDestroyed();
    }

    @Override
    @TargetApi(16)
    public boolean navigateUpToFromChild(Activity child, Intent upIntent) {
        return containerActivity == null ? super.navigateUpToFromChild(child, upIntent) : containerActivity.navigateUpToFromChild(child, upIntent);
    }

    @Override
    public void onAttachedToWindow() {
        if (containerActivity == null) {
            super.onAttachedToWindow();
        } else {
            // Hosted, window attach and detach callbacks run the container's handlers.
            containerActivity.onAttachedToWindow();
        }
    }

    @Override
    public void onContentChanged() {
        if (containerActivity == null) {
            super.onContentChanged();
        } else {
            containerActivity.onContentChanged();
        }
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        if (containerActivity == null) {
            super.onContextMenuClosed(menu);
        } else {
            containerActivity.onContextMenuClosed(menu);
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Hosted, panel menu creation is decided by the container.
        return containerActivity == null ? super.onCreatePanelMenu(featureId, menu) : containerActivity.onCreatePanelMenu(featureId, menu);
    }

    @Override
    @TargetApi(11)
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return containerActivity == null ? super.onCreateView(parent, name, context, attrs) : containerActivity.onCreateView(parent, name, context, attrs);
    }

    @Override
    @TargetApi(12)
    public boolean onGenericMotionEvent(MotionEvent event) {
        return containerActivity == null ? super.onGenericMotionEvent(event) : containerActivity.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return containerActivity == null ? super.onKeyMultiple(keyCode, repeatCount, event) : containerActivity.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    @TargetApi(11)
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        // Hosted, shortcut keys are handled by the container's onKeyShortcut.
        return containerActivity == null ? super.onKeyShortcut(keyCode, event) : containerActivity.onKeyShortcut(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return containerActivity == null ? super.onKeyUp(keyCode, event) : containerActivity.onKeyUp(keyCode, event);
    }

    @Override
    @TargetApi(16)
    public boolean onNavigateUp() {
        // Hosted, up navigation uses the container's parent activity settings, as do
        // getParentActivityIntent and navigateUpTo.
        return containerActivity == null ? super.onNavigateUp() : containerActivity.onNavigateUp();
    }

    @Override
    @TargetApi(16)
    public boolean onNavigateUpFromChild(Activity child) {
        return containerActivity == null ? super.onNavigateUpFromChild(child) : containerActivity.onNavigateUpFromChild(child);
    }

    @Override
    @Deprecated
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (containerActivity == null) {
            super.onPrepareDialog(id, dialog);
        } else {
            // Two-argument form of onPrepareDialog, selected by listing just int and Dialog.
            ReflectUtil.invokeMethod(containerActivity, "onPrepareDialog", new Class[]{Integer.TYPE, Dialog.class}, id, dialog);
        }
    }

    @Override
    @TargetApi(18)
    public void onProvideAssistData(Bundle data) {
        if (containerActivity == null) {
            super.onProvideAssistData(data);
        } else {
            // Hosted, assist data is filled in by the container.
            containerActivity.onProvideAssistData(data);
        }
    }

    @Override
    protected void onResume() {
        if (containerActivity == null) {
            super.onResume();
        } else {
            // Hosted, the container's onResume runs instead of Activity's.
            ReflectUtil.invokeNoArg(containerActivity, "onResume");
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Hosted, search requests and startSearch use the container's search configuration.
        return containerActivity == null ? super.onSearchRequested() : containerActivity.onSearchRequested();
    }

    @Override
    @TargetApi(14)
    public void onTrimMemory(int level) {
        if (containerActivity == null) {
            super.onTrimMemory(level);
        } else {
            containerActivity.onTrimMemory(level);
        }
    }

    @Override
    public void onUserInteraction() {
        if (containerActivity == null) {
            super.onUserInteraction();
        } else {
            // Hosted, user interaction notices go to the container.
            containerActivity.onUserInteraction();
        }
    }

    @Override
    public void openOptionsMenu() {
        if (containerActivity == null) {
            super.openOptionsMenu();
        } else {
            containerActivity.openOptionsMenu();
        }
    }

    @Override
    @TargetApi(11)
    public void recreate() {
        if (containerActivity == null) {
            super.recreate();
        } else {
            // Hosted, the container itself is recreated, since this instance has no activity
            // record of its own.
            containerActivity.recreate();
        }
    }

    @Override
    @TargetApi(18)
    public void setImmersive(boolean immersive) {
        if (containerActivity == null) {
            super.setImmersive(immersive);
        } else {
            containerActivity.setImmersive(immersive);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (containerActivity == null) {
            super.setTitle(titleId);
        } else {
            // Hosted, the title resource id is looked up by the container in its own resources,
            // not through packageContext.
            containerActivity.setTitle(titleId);
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        if (containerActivity == null) {
            super.setTitleColor(textColor);
        } else {
            containerActivity.setTitleColor(textColor);
        }
    }

    @Override
    @TargetApi(16)
    public void startActivities(Intent[] intents, Bundle options) {
        if (containerActivity == null) {
            super.startActivities(intents, options);
        } else {
            for (Intent intent : intents) {
                // Same as the single-argument startActivities: encode is applied to each intent,
                // and the original array is what the container starts.
                IntentModifier.encode(intent, containerActivity);
            }
            containerActivity.startActivities(intents, options);
        }
    }

    @Override
    @TargetApi(16)
    public void startActivity(Intent intent, Bundle options) {
        if (containerActivity == null) {
            super.startActivity(intent, options);
        } else {
            // The encoded intent is started with the options passed through unchanged.
            containerActivity.startActivity(IntentModifier.encode(intent, containerActivity), options);
        }
    }

    @Override
    @TargetApi(16)
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (containerActivity == null) {
            super.startActivityForResult(intent, requestCode, options);
        } else {
            // The encoded intent is started for a result that returns to the container.
            containerActivity.startActivityForResult(IntentModifier.encode(intent, containerActivity), requestCode, options);
        }
    }

    @Override
    @TargetApi(16)
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        if (containerActivity == null) {
            super.startActivityFromFragment(fragment, intent, requestCode, options);
        } else {
            // The fragment and options pass unchanged; only the intent is encoded.
            containerActivity.startActivityFromFragment(fragment, IntentModifier.encode(intent, containerActivity), requestCode, options);
        }
    }

    @Override
    @TargetApi(16)
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        // The encoded intent is started only if needed, and the container's result is returned to
        // the caller.
        return containerActivity == null ? super.startActivityIfNeeded(intent, requestCode) : containerActivity.startActivityIfNeeded(IntentModifier.encode(intent, containerActivity), requestCode);
    }

    @Override
    @TargetApi(16)
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        // Same as the two-argument form, with options passed through.
        return containerActivity == null ? super.startActivityIfNeeded(intent, requestCode, options) : containerActivity.startActivityIfNeeded(IntentModifier.encode(intent, containerActivity), requestCode, options);
    }

    @Override
    @TargetApi(16)
    public void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        if (containerActivity == null) {
            super.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        } else {
            // The IntentSender and fillInIntent pass unencoded, as in the overload without
            // options.
            containerActivity.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        }
    }

    @Override
    @TargetApi(16)
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        if (containerActivity == null) {
            super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        } else {
            // Results from this sender are delivered to the container with the given request code.
            containerActivity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        }
    }

    @Override
    public void startIntentSenderFromChild(Activity child, IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        if (containerActivity == null) {
            super.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        } else {
            // Hosted, the child and IntentSender are forwarded without encoding.
            containerActivity.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }

    @Override
    @TargetApi(16)
    public void startIntentSenderFromChild(Activity child, IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        if (containerActivity == null) {
            super.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        } else {
            // Same as the previous overload, with options passed through.
            containerActivity.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        }
    }

    @Override
    @TargetApi(16)
    public boolean startNextMatchingActivity(Intent intent, Bundle options) {
        // Unlike the start methods above, this intent is not encoded before being passed on.
        return containerActivity == null ? super.startNextMatchingActivity(intent, options) : containerActivity.startNextMatchingActivity(intent, options);
    }

    @Override
    public void triggerSearch(String query, Bundle appSearchData) {
        if (containerActivity == null) {
            super.triggerSearch(query, appSearchData);
        } else {
            // Hosted, the search is triggered on the container.
            containerActivity.triggerSearch(query, appSearchData);
        }
    }

    //----------------------------- 回调Activity的方法 --------------------------------

    public void onCallback(Bundle info) {
        // Standalone, this does nothing. Hosted, a method onCallback(Bundle) is looked up on the
        // container by name. Activity declares no such method, so this only reaches a container
        // whose own class provides it.
        if (containerActivity != null) {
            ReflectUtil.invokeMethod(containerActivity, "onCallback", new Class[]{Bundle.class}, info);
        }
    }

    /**
     * Empty hook that receives every result routed through the final onActivityResult, decoded
     * first when hosted. Subclasses override this instead.
     */
    protected void onActivityResult2(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Exists because Activity.setResult is final and cannot be overridden. Hosted, the code is set
     * on the container, so it is what the container's caller receives when the container finishes.
     */
    public void setResult2(int resultCode) {
        if (containerActivity == null) {
            setResult(resultCode);
        } else {
            containerActivity.setResult(resultCode);
        }
    }

    public void setResult2(int resultCode, Intent data) {
        if (containerActivity == null) {
            setResult(resultCode, data);
        } else {
            // Hosted, data passes through IntentModifier.encode against the container before being
            // set, the same step applied to outgoing start intents.
            containerActivity.setResult(resultCode, IntentModifier.encode(data, containerActivity));
        }
    }

}
