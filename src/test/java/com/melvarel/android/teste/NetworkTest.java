/*
 * Robolectric tests of the network tab. They edit the remote address, the SSID and the poll
 * interval through their dialogs and check that each value is saved, used for the next connection
 * and kept across a restart. One test acts as a second Modbus master to change a register on the
 * controller, and times the polls with the main looper's clock. The last two check the public-IP
 * and current-SSID buttons.
 */
package com.melvarel.android.teste;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import net.wimpi.modbus.io.ModbusTCPTransaction;
import net.wimpi.modbus.msg.WriteSingleRegisterRequest;
import net.wimpi.modbus.net.TCPMasterConnection;
import net.wimpi.modbus.procimg.SimpleRegister;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;

/** Tab 4: addresses, SSID, poll intervals, the public IP and the Wi-Fi's SSID. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @After
    public void close() {
        Phone.close();
    }

    /**
     * Opens an editor on tab 4, checks the text it starts with, types a new value and confirms.
     */
    private static AlertDialog edit(MainActivity a, int id, String tag, int field, String expected, String text) {
        Phone.click(a, 4, id);
        AlertDialog dialog = Phone.dialog(a, tag);
        EditText editText = (EditText) dialog.findViewById(field);
        assertEquals(expected, editText.getText().toString());
        editText.setText(text);
        Phone.press(dialog, AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    @Test
    public void anEditedRemoteAddressIsKeptAndReached() {
        Phone.saved("address1", Phone.OWN_ADDRESS);
        Phone.onMobileData();
        MainActivity a = Phone.start();
        Phone.waitFor(() -> Phone.dialog(a, "failComunication") != null);
        // The failing remote address is replaced, and the new one is reached without a restart.
        edit(a, R.id.tvRemoteAddress, "address", R.id.etAddress, Phone.OWN_ADDRESS, Phone.CONTROLLER);
        assertEquals(Phone.CONTROLLER, Phone.text(a, 4, R.id.tvRemoteAddress));
        Phone.waitFor(() -> "23.5".equals(Phone.text(a, 2, R.id.textTempColetor)));

        // A fresh start reads the saved address from the preferences.
        Phone.close();
        MainActivity b = Phone.start();
        Phone.waitFor(() -> "23.5".equals(Phone.text(b, 2, R.id.textTempColetor)));
        assertEquals(Phone.CONTROLLER, Phone.text(b, 4, R.id.tvRemoteAddress));
    }

    @Test
    public void theSavedSsidDecidesBetweenLocalAndRemoteUse() {
        // The joined Wi-Fi casa differs from the saved SSID outra, so the remote path is taken and
        // the local address stays empty.
        Phone.saved("address1", Phone.CONTROLLER, "address2", "outra");
        Phone.onWifi("casa");
        MainActivity a = Phone.start();
        Phone.waitFor(() -> "23.5".equals(Phone.text(a, 2, R.id.textTempColetor)));
        assertEquals("", Phone.text(a, 4, R.id.tvLocalAddress));
        // Saving the SSID does not reconnect; only the restart below runs discovery and fills the
        // local address.
        edit(a, R.id.tvSSID, "ssid", R.id.etAddress, "outra", "casa");
        assertEquals("casa", Phone.text(a, 4, R.id.tvSSID));

        Phone.close();
        MainActivity b = Phone.start();
        Phone.waitFor(() -> Phone.CONTROLLER.equals(Phone.text(b, 4, R.id.tvLocalAddress)));
    }

    /** Another master changes the economy time on the controller. */
    private static void writeEconomyTime(int value) throws Exception {
        // Writes register 53 at port 502, unit 4, on a connection of its own, separate from the
        // activity's transaction.
        TCPMasterConnection connection = new TCPMasterConnection(InetAddress.getByName(Phone.CONTROLLER));
        connection.setPort(502);
        connection.connect();
        WriteSingleRegisterRequest request = new WriteSingleRegisterRequest(53, new SimpleRegister(value));
        request.setUnitID(4);
        ModbusTCPTransaction transaction = new ModbusTCPTransaction(connection);
        transaction.setRequest(request);
        transaction.execute();
        connection.close();
    }

    @Test
    public void aPollIntervalInRangeIsKeptAndUsed() throws Exception {
        MainActivity a = Phone.connected();
        // x does not parse, 0 is below the local minimum of 1, and 121 is above 120.
        for (String refused : new String[]{"x", "0", "121"}) {
            edit(a, R.id.tvLocalInterval, "interval", R.id.etEnterTime, "2", refused);
            assertEquals("Intervalo inválido", ShadowToast.getTextOfLatestToast());
        }
        edit(a, R.id.tvLocalInterval, "interval", R.id.etEnterTime, "2", "5");
        assertEquals("5 s", Phone.text(a, 4, R.id.tvLocalInterval));

        // The poll due 2 s after the first read comes, then the next is 5 s later.
        View before = Phone.view(a, 3, R.id.tvTimeEconomic);
        // The tick posted under the old 2 s interval reads first; the interval in force from then
        // on is 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Phone.readBack(a, 3, before);
        // 0x0245 is shown as 02 : 45.
        writeEconomyTime(0x0245);
        // Four seconds after that read the 5 s tick is not yet due, so the old 01 : 30 must
        // remain; the real-time sleep lets a read started too early finish before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(500);
        assertEquals("01 : 30", Phone.text(a, 3, R.id.tvTimeEconomic));
        // The fifth second brings the tick, and its read shows the new value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Phone.waitFor(() -> "02 : 45".equals(Phone.text(a, 3, R.id.tvTimeEconomic)));
    }

    @Test
    public void meuIpShowsThePublicAddressAndAFailureAToast() {
        MainActivity a = Phone.connected();
        Phone.click(a, 4, R.id.btMeuIp);
        Phone.waitFor(() -> Phone.dialog(a, "myIp") != null);
        assertEquals(Phone.OWN_ADDRESS, shadowOf(Phone.dialog(a, "myIp")).getMessage());
        // The failure path is called directly with a null address.
        a.returnMyIpAddress(null);
        assertEquals("Falha ao obter o endereço IP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ssidAtualShowsTheJoinedWifiWithoutQuotes() {
        MainActivity a = Phone.connected();
        Phone.click(a, 4, R.id.btSsidAtual);
        // The joined network's SSID is shown without the quotes Android adds.
        assertEquals("casa", shadowOf(Phone.dialog(a, "showSsid")).getMessage());
    }
}
