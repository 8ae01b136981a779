/*
 * Robolectric tests of how MainActivity starts and connects. They cover the first read filling the
 * tabs, discovery on the home Wi-Fi and its fallbacks, the remote address on mobile data, and the
 * dialogs offered when the network or the controller cannot be reached. The Phone helper sets the
 * saved settings and network state before each start and waits for values shown after reads.
 */
package com.melvarel.android.teste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.melvarel.android.teste.Interfaces.DiscoveryInterface;
import com.melvarel.android.teste.Tasks.DiscoveryTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramSocket;

/** The start and the connection: discovery, remote use, failures. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void close() {
        Phone.close();
    }

    @Test
    public void startShowsTheControllersRegistersInTheTabs() {
        MainActivity a = Phone.connected();
        assertEquals("Saída 1", Phone.text(a, 0, R.id.textOut1));
        assertEquals("26.8", Phone.text(a, 2, R.id.textTempPiscina));
        assertEquals("-1.0", Phone.text(a, 2, R.id.textTempDif));
        assertEquals("5.0 °C", Phone.text(a, 3, R.id.tvSolarP1));
    }

    @Test
    public void discoveryMakesTheControllerTheLocalAddress() {
        // A stale saved local address must be replaced by the one discovery finds, both in the
        // preferences and on tab 4.
        Phone.saved("address0", "10.0.0.9");
        MainActivity a = Phone.connected();
        assertNotNull(Phone.CONTROLLER);
        assertEquals(Phone.CONTROLLER, Phone.setting("address0"));
        assertEquals(Phone.CONTROLLER, Phone.text(a, 4, R.id.tvLocalAddress));
    }

    @Test
    public void aBusyDiscoveryPortFallsBackToTheSavedLocalAddress() throws Exception {
        // Holding UDP port 30303 makes every discovery attempt fail, so after the third attempt
        // the saved local address must still connect.
        try (DatagramSocket busy = new DatagramSocket(30303)) {
            Phone.saved("address0", Phone.CONTROLLER);
            Phone.connected();
        }
    }

    @Test
    public void discoveryAnswersOnAPhoneWithoutAWifiService() {
        // A context that returns null for the Wi-Fi service, so DiscoveryTask must answer without
        // it.
        Context noWifi = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                return Context.WIFI_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        };
        // A one-element array lets the anonymous callbacks store their result from inside the
        // class.
        String[][] answer = new String[1][];
        new DiscoveryTask("CONVERSOR", new DiscoveryInterface() {
            @Override
            public void discoveryResponse(String[] array) {
                answer[0] = array;
            }

            @Override
            public void discoveryRetry() {
                // A retry stores a marker, so the wait ends and the address check fails.
                answer[0] = new String[]{"retry"};
            }
        }, noWifi).execute();
        Phone.waitFor(() -> answer[0] != null);
        assertEquals(Phone.CONTROLLER, answer[0][0]);
    }

    @Test
    public void onMobileDataTheRemoteAddressIsUsed() {
        // On mobile data the saved SSID is ignored: the remote address is read and discovery never
        // fills the local address.
        Phone.saved("address1", Phone.CONTROLLER, "address2", "casa");
        Phone.onMobileData();
        MainActivity a = Phone.start();
        Phone.waitFor(() -> "23.5".equals(Phone.text(a, 2, R.id.textTempColetor)));
        assertEquals("", Phone.text(a, 4, R.id.tvLocalAddress));
    }

    @Test
    public void aFailedConnectionOffersToReconnect() {
        // No controller answers at the phone's own address, so connecting fails and the failure
        // dialog appears.
        Phone.saved("address1", Phone.OWN_ADDRESS);
        Phone.onMobileData();
        MainActivity a = Phone.start();
        Phone.waitFor(() -> Phone.dialog(a, "failComunication") != null);
        AlertDialog failure = Phone.dialog(a, "failComunication");
        // The phone loses its signal while the address is mended, then gets it back.
        Phone.offline();
        // Saving the address reconnects, which shows the noConnection dialog while offline.
        a.ConfirmAddress(1, Phone.CONTROLLER);
        Phone.press(Phone.dialog(a, "noConnection"), AlertDialog.BUTTON_NEGATIVE);
        // Nothing has been read yet, so the collector still shows the zeroed register.
        assertEquals("0.0", Phone.text(a, 2, R.id.textTempColetor));
        Phone.onMobileData();
        // Confirming the earlier failure dialog reconnects with the corrected address.
        Phone.press(failure, AlertDialog.BUTTON_POSITIVE);
        Phone.waitFor(() -> "23.5".equals(Phone.text(a, 2, R.id.textTempColetor)));
    }

    @Test
    public void withoutNetworkSimTriesAgain() {
        Phone.saved("address1", Phone.CONTROLLER);
        Phone.offline();
        MainActivity a = Phone.start();
        // Starting offline brings up this question; the positive answer runs the network check
        // again, now on mobile data.
        AlertDialog question = Phone.dialog(a, "noConnection");
        Phone.onMobileData();
        Phone.press(question, AlertDialog.BUTTON_POSITIVE);
        Phone.waitFor(() -> "23.5".equals(Phone.text(a, 2, R.id.textTempColetor)));
    }
}
