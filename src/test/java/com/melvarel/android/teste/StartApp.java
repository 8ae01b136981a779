package com.melvarel.android.teste;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in its host, Robolectric, inside stubs/homenet. The phone is on the
 * Wi-Fi whose SSID is the saved one; MainActivity starts, discovers the controller, connects and
 * reads; then what each of the five tabs shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final String SSID = "casa";

    @Test
    public void run() {
        Phone.saved("address2", SSID);
        Phone.onWifi(SSID);
        MainActivity activity = Phone.start();
        String before = tabs(activity);
        long end = System.currentTimeMillis() + 20000;
        // The first read has arrived when the tabs differ from the empty registers.
        Phone.waitFor(() -> !tabs(activity).equals(before) || System.currentTimeMillis() > end);
        System.out.println(tabs(activity));
        Phone.close();
    }

    private static String tabs(MainActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        StringBuilder out = new StringBuilder();
        for (int tab = 0; tab < 5; tab++) {
            pager.setCurrentItem(tab, false);
            shadowOf(Looper.getMainLooper()).idle();
            out.append("== Tab ").append(tab).append('\n');
            show(activity, activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView(), out);
        }
        return out.toString();
    }

    private static void show(MainActivity activity, View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(activity, ((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView) {
            out.append(activity.getResources().getResourceEntryName(view.getId())).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView) {
            out.append(activity.getResources().getResourceEntryName(view.getId())).append(": ").append(activity
                    .getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()))
                    .append('\n');
        }
    }
}
