package com.melvarel.android.teste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The host's part in the tests and the launcher: the phone's network, the saved settings, and
 * waiting for the app's tasks. The home network comes from stubs/homenet.
 */
public final class Phone {
    public static final String CONTROLLER = System.getenv("HOMENET_CONTROLLER");
    /** The phone's own address in the home network: nothing answers Modbus there. */
    public static final String OWN_ADDRESS = System.getenv("HOMENET_APP");

    private Phone() {
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void onWifi(String ssid) {
        network(ConnectivityManager.TYPE_WIFI);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    public static void onMobileData() {
        network(ConnectivityManager.TYPE_MOBILE);
    }

    public static void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void network(int type) {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Saved settings, as the app keeps them: key, value, key, value ... */
    public static void saved(String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            context().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(pairs[i], pairs[i + 1]).commit();
        }
    }

    public static String setting(String key) {
        return context().getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, null);
    }

    private static ActivityController<MainActivity> app;

    public static MainActivity start() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        return app.get();
    }

    /** Starts on the home Wi-Fi and waits for the first read of the controller stand-in. */
    public static MainActivity connected() {
        saved("address2", "casa");
        onWifi("casa");
        MainActivity activity = start();
        waitFor(() -> "23.5".equals(text(activity, 2, R.id.textTempColetor)));
        return activity;
    }

    /** Ends the activity, which closes its connection. */
    public static void close() {
        if (app != null) {
            shadowOf(Looper.getMainLooper()).idle();
            app.pause().stop().destroy();
            app = null;
        }
    }

    public static void click(MainActivity activity, int tab, int id) {
        view(activity, tab, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens a list dialog from a view of tab n, checks which item it shows checked, picks an item,
     * closes it with OK and waits for the read-back.
     */
    public static void choose(MainActivity activity, int tab, int id, String tag, int checked, int item) {
        View before = view(activity, tab, id);
        click(activity, tab, id);
        AlertDialog dialog = dialog(activity, tag);
        assertEquals(checked, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(item);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        readBack(activity, tab, before);
    }

    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the app's tasks run. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A view of tab n, after the pager shows it. */
    public static View view(MainActivity activity, int tab, int id) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    public static String text(MainActivity activity, int tab, int id) {
        View view = view(activity, tab, id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Waits until a read-back has rebuilt tab n. */
    public static void readBack(MainActivity activity, int tab, View before) {
        waitFor(() -> view(activity, tab, before.getId()) != before);
    }

    /** The writes the controller stand-in has received, as it prints them. */
    public static List<String> writes() {
        try {
            Thread.sleep(500);
            return Files.readAllLines(Paths.get("target/controller.log")).stream()
                    .filter(line -> line.startsWith("write")).collect(Collectors.toList());
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static AlertDialog dialog(MainActivity activity, String tag) {
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }
}
