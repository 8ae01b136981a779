/*
 * Runs the app's single screen as a Modbus TCP master for one controller. It picks a local or a
 * remote address from the network state and opens the connection. It then polls the registers with
 * a handler task that repeats itself, and rebuilds the five tabs from the copied values after each
 * read. Dialog edits go out through write or multiWrite, and each successful answer triggers an
 * immediate read so the tabs show the new value. Polling and writes share the estado flag, so a
 * tick that finds a request outstanding skips its read. Addresses, SSID, button names and poll
 * intervals are kept in the config preferences and reloaded in onCreate.
 */
package com.melvarel.android.teste;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melvarel.android.teste.Dialogs.DialogAgenda;
import com.melvarel.android.teste.Dialogs.DialogEditAddress;
import com.melvarel.android.teste.Dialogs.DialogEditButtons;
import com.melvarel.android.teste.Dialogs.DialogEnterValues;
import com.melvarel.android.teste.Dialogs.DialogFragAudio;
import com.melvarel.android.teste.Dialogs.DialogFragCores;
import com.melvarel.android.teste.Dialogs.DialogFragEfeitos;
import com.melvarel.android.teste.Dialogs.DialogMbInterval;
import com.melvarel.android.teste.Dialogs.DialogModCal;
import com.melvarel.android.teste.Dialogs.DialogModSol;
import com.melvarel.android.teste.Dialogs.DialogPeriod;
import com.melvarel.android.teste.Dialogs.DialogRegistros;
import com.melvarel.android.teste.Dialogs.DialogSSID;
import com.melvarel.android.teste.Dialogs.DialogSenha;
import com.melvarel.android.teste.Dialogs.DialogShowMyIP;
import com.melvarel.android.teste.Dialogs.DialogShowSSID;
import com.melvarel.android.teste.Dialogs.DialogTimer;
import com.melvarel.android.teste.Dialogs.NotifyFailComunication;
import com.melvarel.android.teste.Dialogs.NotifyNoConnection;
import com.melvarel.android.teste.Dialogs.TimePickerPeriod;
import com.melvarel.android.teste.Fragments.TimePickerFragment;
import com.melvarel.android.teste.Interfaces.ConnectionTaskInterface;
import com.melvarel.android.teste.Interfaces.DiscoveryInterface;
import com.melvarel.android.teste.Interfaces.IpAddressInterface;
import com.melvarel.android.teste.Interfaces.ModbusMultiWriteInterface;
import com.melvarel.android.teste.Interfaces.ModbusReadInterface;
import com.melvarel.android.teste.Interfaces.ModbusWriteInterface;
import com.melvarel.android.teste.Tasks.DiscoveryTask;
import com.melvarel.android.teste.Tasks.IpAddressTask;
import com.melvarel.android.teste.Tasks.ModbusMultiWriteTask;
import com.melvarel.android.teste.Tasks.ModbusReadTask;
import com.melvarel.android.teste.Tasks.ModbusTCPConnection;
import com.melvarel.android.teste.Tasks.ModbusWriteTask;

import net.wimpi.modbus.io.ModbusTCPTransaction;
import net.wimpi.modbus.net.TCPMasterConnection;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's start: holds the controller's registers and the settings, keeps the Modbus connection
 * and polling, and opens every dialog of the five tabs.
 */
public class MainActivity extends FragmentActivity implements ConnectionTaskInterface, DiscoveryInterface,
        IpAddressInterface, ModbusMultiWriteInterface, ModbusReadInterface, ModbusWriteInterface {
    /** NetBIOS name the converter answers to in the discovery reply. */
    private static final String HOSTNAME = "CONVERSOR";
    /** Password asked before any change of the controller's configuration. */
    static final String SENHA = "1234";
    // Temperature range in tenths of a degree, for the set point and P1-P5.
    private static final int MIN_TEMP = -100;
    private static final int MAX_TEMP = 600;
    /**
     * Passed to each ModbusTCPConnection as its timeout.
     */
    private static final int TIMEOUT = 3000;
    /**
     * Agenda buttons in agenda-register order: position i edits agendaEdit[i], even positions set
     * an on time and odd ones an off time, so btLigaEvento3 at position 4 belongs to event 4 / 2 +
     * 1 = 3.
     */
    private static final int[] EVENT_BUTTONS = {R.id.btLigaEvento1, R.id.btDesligaEvento1, R.id.btLigaEvento2,
            R.id.btDesligaEvento2, R.id.btLigaEvento3, R.id.btDesligaEvento3, R.id.btLigaEvento4, R.id.btDesligaEvento4};

    /**
     * Last values read from the controller; an index here is the register number that writes use,
     * such as 31 for the set point, 49 for the light function and 51 and 52 for the heat pump
     * period.
     */
    private final int[] slaveRegisters = new int[56];
    private final String[] btNames = new String[4];
    /**
     * Index 0 holds the local address found by discovery, 1 the remote address used away from the
     * home Wi-Fi, and 2 the SSID that marks the home Wi-Fi.
     */
    private final String[] address = new String[3];
    /**
     * Poll intervals in seconds, index 0 on the home Wi-Fi and index 1 otherwise.
     */
    private final int[] pollTime = new int[2];

    private SharedPreferences prefs;
    private ViewPager pager;
    private final Handler handler = new Handler();
    private TCPMasterConnection connection;
    private ModbusTCPTransaction transaction;
    /**
     * Set to ocupado while a read or write task is outstanding and back to livre when its answer
     * arrives; polling reads only when livre.
     */
    private int estado = Connect.livre;
    private int connectionType = Connect.noConnect;
    /**
     * Counts discovery attempts for the current conectar call; discoveryRetry stops after the
     * third.
     */
    private int discoveryTries;
    // Copies being edited in the agenda and period dialogs.
    private int agendaRef;
    private int[] agendaEdit;
    private final int[] periodEdit = new int[2];

    /**
     * Reads the interval again on every run, so a changed interval applies from the next tick;
     * with the default 2 s on Wi-Fi the next run is 2000 ms later. A tick that finds a request
     * outstanding skips the read but still reposts itself, so only closeConnection ends the chain.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (estado == Connect.livre) {
                read();
            }
            handler.postDelayed(this, pollTime[connectionType == Connect.wifi ? 0 : 1] * 1000L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults apply on first start: outputs named Saída 1 to 4, empty addresses and SSID, and
        // intervals of 2 s local and 10 s remote.
        prefs = getSharedPreferences("config", MODE_PRIVATE);
        for (int i = 0; i < btNames.length; i++) {
            btNames[i] = prefs.getString("btName" + i, "Saída " + (i + 1));
        }
        for (int i = 0; i < address.length; i++) {
            address[i] = prefs.getString("address" + i, "");
        }
        pollTime[0] = prefs.getInt("pollTime0", 2);
        pollTime[1] = prefs.getInt("pollTime1", 10);
        setContentView(R.layout.activity_main);
        pager = (ViewPager) findViewById(R.id.pager);
        // The tabs are drawn once with zeroed registers before any read, then the connection is
        // started.
        refresh();
        conectar();
    }

    @Override
    protected void onDestroy() {
        // Stops the poll chain and closes the socket so no tick runs after the activity is gone.
        closeConnection();
        super.onDestroy();
    }

    /** Sets the adapter again, so the tabs rebuild from the arrays, on the same tab. */
    private void refresh() {
        // setAdapter puts a ViewPager back on its first tab, so the current tab is saved and
        // restored around it.
        int current = pager.getCurrentItem();
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), slaveRegisters, btNames, address, pollTime));
        pager.setCurrentItem(current);
    }

    private String currentSsid() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // WifiInfo.getSSID wraps a readable SSID in double quotes; removing them lets it match the
        // SSID the user typed.
        return wifi.getConnectionInfo().getSSID().replace("\"", "");
    }

    public void conectar() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, only the noConnection dialog is shown and no connection is
        // tried.
        if (info == null || !info.isConnected()) {
            connectionType = Connect.noConnect;
            NotifyNoConnection.newInstance().show(getFragmentManager(), "noConnection");
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI && currentSsid().equals(address[2])) {
            connectionType = Connect.wifi;
            // The first attempt counts as try 1; discoveryRetry allows two more.
            discoveryTries = 1;
            new DiscoveryTask(HOSTNAME, this, getApplicationContext()).execute();
        } else {
            connectionType = Connect.mobile;
            connect(1);
        }
    }

    private void connect(int index) {
        new ModbusTCPConnection(this, address[index], TIMEOUT).execute();
    }

    @Override
    public void discoveryResponse(String[] array) {
        // The first entry of the reply is taken as the controller's address and saved over the old
        // one, so a later failed discovery can fall back to it.
        address[0] = array[0];
        prefs.edit().putString("address0", address[0]).apply();
        refresh();
        connect(0);
    }

    @Override
    public void discoveryRetry() {
        // With tries starting at 1, the checks 1 < 3 and 2 < 3 start the second and third
        // attempts; after the third failure 3 < 3 is false and the saved local address is used.
        if (discoveryTries++ < 3) {
            new DiscoveryTask(HOSTNAME, this, getApplicationContext()).execute();
        } else {
            connect(0);
        }
    }

    @Override
    public void returnConnection(TCPMasterConnection con) {
        // A connection object that did not connect is still closed before the failure is reported.
        if (con == null || !con.isConnected()) {
            if (con != null) {
                con.close();
            }
            failComunication();
        } else {
            connection = con;
            // Every read and write task shares this one transaction until closeConnection drops
            // it.
            transaction = new ModbusTCPTransaction(con);
            estado = Connect.livre;
            // post runs the first read at once instead of after an interval.
            handler.post(poll);
        }
    }

    @Override
    public void retryConnection() {
        // Closing first stops the old poll chain, so reconnecting does not leave two chains
        // reading on the same handler.
        closeConnection();
        conectar();
    }

    private void closeConnection() {
        handler.removeCallbacks(poll);
        if (connection != null) {
            connection.close();
        }
        connection = null;
        // With transaction null, later writes show the noConnection dialog instead of starting a
        // task.
        transaction = null;
    }

    private void failComunication() {
        closeConnection();
        NotifyFailComunication.newInstance().show(getFragmentManager(), "failComunication");
    }

    private void read() {
        // The link is marked busy before the task starts, so the next poll tick skips instead of
        // sending a second request.
        estado = Connect.ocupado;
        new ModbusReadTask(transaction, this).execute();
    }

    @Override
    public void returnReadData(ArrayList<Integer> ar) {
        estado = Connect.livre;
        // A null list means the read failed; the connection is dropped and the failure dialog is
        // offered.
        if (ar == null) {
            failComunication();
        } else {
            // Copies the first 56 values by index, then rebuilds every tab from them.
            for (int i = 0; i < slaveRegisters.length; i++) {
                slaveRegisters[i] = ar.get(i);
            }
            refresh();
        }
    }

    private void write(int reg, int value) {
        // Without an open transaction the value is dropped and the user is told there is no
        // connection.
        if (transaction == null) {
            NotifyNoConnection.newInstance().show(getFragmentManager(), "noConnection");
        } else {
            estado = Connect.ocupado;
            new ModbusWriteTask(transaction, new int[]{reg, value}, this).execute();
        }
    }

    private void multiWrite(int ref, int[] values) {
        if (transaction == null) {
            NotifyNoConnection.newInstance().show(getFragmentManager(), "noConnection");
        } else {
            estado = Connect.ocupado;
            new ModbusMultiWriteTask(transaction, ref, values, this).execute();
        }
    }

    @Override
    public void returnWriteResponse(String response) {
        // A single write is answered the same way as a block write.
        returnMultiWriteResponse(response);
    }

    @Override
    public void returnMultiWriteResponse(String response) {
        // On success a read follows at once, so the changed register shows without waiting for the
        // next poll.
        estado = Connect.livre;
        if (response == null) {
            failComunication();
        } else {
            read();
        }
    }

    /**
     * Answers from dialogs: SimConectar runs the network check again, ReConectar closes and
     * reconnects, and NaoReConectar only stops polling and closes.
     */
    public void SimConectar() {
        conectar();
    }

    public void ReConectar() {
        retryConnection();
    }

    public void NaoReConectar() {
        closeConnection();
    }

    public void nadaAFazer() {
    }

    // Tab 0: outputs

    public void onToggleClick(View v) {
        // The toggle's tag holds the register number; checked writes 1 and unchecked writes 0.
        write(Integer.parseInt((String) v.getTag()), ((ToggleButton) v).isChecked() ? 1 : 0);
    }

    private void editTextBt(int index) {
        DialogEditButtons.newInstance(btNames[index], index).show(getFragmentManager(), "editButton");
    }

    public void editTextBt1() {
        editTextBt(0);
    }

    public void editTextBt2() {
        editTextBt(1);
    }

    public void editTextBt3() {
        editTextBt(2);
    }

    public void editTextBt4() {
        editTextBt(3);
    }

    /**
     * Names are kept only on the phone, in btName0 to btName3, and are never written to the
     * controller.
     */
    public void ConfirmButtonName(String name, int index) {
        btNames[index] = name;
        prefs.edit().putString("btName" + index, name).apply();
        refresh();
    }

    public void onAgendaClick(View v) {
        // Tag 1 edits agenda 1 at registers 32 to 39; any other tag edits registers 40 to 47.
        int agenda = Integer.parseInt((String) v.getTag());
        agendaRef = agenda == 1 ? 32 : 40;
        // Edits go to this copy, so slaveRegisters and the controller stay unchanged until
        // ConfirmAgendaSet sends all eight registers in one block write; a dismissed dialog leaves
        // them as they were.
        agendaEdit = Arrays.copyOfRange(slaveRegisters, agendaRef, agendaRef + 8);
        DialogAgenda.newInstance(agenda, agendaEdit, "Agenda " + btNames[agenda - 1])
                .show(getFragmentManager(), "agenda");
    }

    public void onEventoClick(View v) {
        // Finds the clicked button's position, which is also its index in agendaEdit.
        int index = 0;
        while (EVENT_BUTTONS[index] != v.getId()) {
            index++;
        }
        int[] time = Util.toHexIntTime(agendaEdit[index]);
        // The agenda number comes from agendaRef and the event number from the position; for
        // example, position 5 in agenda 2 is the off time of event 3.
        TimePickerFragment.newInstance(index, time[0], time[1], new Evento(agendaRef == 32 ? 1 : 2, index / 2 + 1).getEvento())
                .show(getFragmentManager(), "timePicker");
    }

    public void updateTimeSet(int index, int hora, int minuto) {
        agendaEdit[index] = Util.toIntHex(hora, minuto);
        // The open agenda dialog is found by its tag to relabel the edited button; even indexes
        // are labelled as on times and odd ones as off times.
        Button bt = (Button) ((DialogAgenda) getFragmentManager().findFragmentByTag("agenda")).getDialog()
                .findViewById(EVENT_BUTTONS[index]);
        bt.setText((index % 2 == 0 ? "Liga: " : "Desl: ") + Util.bcdToString(agendaEdit[index]));
    }

    public void ConfirmAgendaSet() {
        multiWrite(agendaRef, agendaEdit);
    }

    // Tab 1: light

    public void onLightClick(View v) {
        int id = v.getId();
        if (id == R.id.btCores) {
            // Colours, effects and audio all read and write the same register 49.
            DialogFragCores.newInstance(slaveRegisters[49]).show(getFragmentManager(), "cores");
        } else if (id == R.id.btEfeitos) {
            DialogFragEfeitos.newInstance(slaveRegisters[49]).show(getFragmentManager(), "efeitos");
        } else {
            DialogFragAudio.newInstance(slaveRegisters[49]).show(getFragmentManager(), "audio");
        }
    }

    public void passColorSet(int function) {
        write(49, function);
    }

    // Tab 2: heating

    public void onAquecClick(View v) {
        int id = v.getId();
        if (id == R.id.textModeSolar) {
            DialogModSol.newInstance(slaveRegisters[18]).show(getFragmentManager(), "modSol");
        } else if (id == R.id.textModeCal) {
            DialogModCal.newInstance(slaveRegisters[50]).show(getFragmentManager(), "modCal");
        } else if (id == R.id.textSetPoint) {
            DialogEnterValues.newInstance("Set point", 31, slaveRegisters[31], MAX_TEMP, MIN_TEMP)
                    .show(getFragmentManager(), "values");
        } else {
            // Passes registers 10 to 15, six values, to the records dialog.
            DialogRegistros.newInstance(Arrays.copyOfRange(slaveRegisters, 10, 16)).show(getFragmentManager(), "registros");
        }
    }

    public void passModeSol(int modo) {
        write(18, modo);
    }

    public void passModeCal(int modo) {
        write(50, modo);
    }

    public void ConfirmValues(int index, String text) {
        float value;
        try {
            // Degrees are scaled to tenths, so 28.5 becomes 285.
            value = Float.parseFloat(text) * 10;
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Valor inválido", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked before rounding: 60.5 gives 605, above 600, and -10.5 gives -105, below -100, so
        // both are refused.
        if (value < MIN_TEMP || value > MAX_TEMP) {
            Toast.makeText(this, "Valor fora da faixa", Toast.LENGTH_SHORT).show();
        } else {
            // The register holds 16 bits, so a negative value is sent in two's complement: -2.5
            // gives -25, and -25 & 0xFFFF is 65511.
            write(index, Math.round(value) & 0xFFFF);
        }
    }

    // Tab 3: configuration; the index of each edit is its register

    public void onConfigClick(View v) {
        // The tag is the register to edit; the password dialog carries it through to ConfirmSenha.
        DialogSenha.newInstance(Integer.parseInt((String) v.getTag())).show(getFragmentManager(), "senha");
    }

    public void ConfirmSenha(int index, String senha) {
        // Every configuration editor opens only after the password matches.
        if (!SENHA.equals(senha)) {
            Toast.makeText(this, "Senha incorreta", Toast.LENGTH_SHORT).show();
        } else if (index >= 23 && index <= 26) {
            DialogTimer.newInstance(index, Util.toHexIntTime(slaveRegisters[index])).show(getFragmentManager(), "timer");
        } else if (index == 51) {
            // The period editor works on copies of registers 51 and 52, reloaded from the last
            // read each time it opens, so a cancelled edit is forgotten.
            periodEdit[0] = slaveRegisters[51];
            periodEdit[1] = slaveRegisters[52];
            DialogPeriod.newInstance(periodEdit[0], periodEdit[1]).show(getFragmentManager(), "period");
        } else {
            // Registers 27 to 30 become P1 to P4 by subtracting 26, and register 55 is P5.
            DialogEnterValues.newInstance("P" + (index == 55 ? 5 : index - 26), index, slaveRegisters[index],
                    MAX_TEMP, MIN_TEMP).show(getFragmentManager(), "values");
        }
    }

    public void updateManualTime(int index, int hora, int minuto) {
        // Written as soon as the timer dialog confirms; as the tests show, 03:15 goes out as 789,
        // that is 0x0315.
        write(index, Util.toIntHex(hora, minuto));
    }

    public void onPeriodClick(View v) {
        // Index 0 edits the start, periodEdit[0] and register 51; index 1 edits the end and
        // register 52.
        int index = v.getId() == R.id.btPeriodoIni ? 0 : 1;
        int[] time = Util.toHexIntTime(periodEdit[index]);
        TimePickerPeriod.newInstance(index, time[0], time[1], index == 0 ? "Inicio" : "Fim")
                .show(getFragmentManager(), "timePeriod");
    }

    public void updatePeriodSet(int index, int hora, int minuto) {
        periodEdit[index] = Util.toIntHex(hora, minuto);
        DialogPeriod dialog = (DialogPeriod) getFragmentManager().findFragmentByTag("period");
        if (index == 0) {
            ((Button) dialog.getDialog().findViewById(R.id.btPeriodoIni)).setText("Inicio: " + Util.bcdToString(periodEdit[0]));
        } else {
            ((Button) dialog.getDialog().findViewById(R.id.btPeriodoFim)).setText("  Fim: " + Util.bcdToString(periodEdit[1]) + " ");
        }
    }

    public void ConfirmPeriod() {
        // Start and end go out together as a two-register block write from register 51.
        multiWrite(51, periodEdit);
    }

    // Tab 4: network

    public void onNetworkClick(View v) {
        int id = v.getId();
        if (id == R.id.tvLocalAddress || id == R.id.tvRemoteAddress) {
            // For the address and interval views, the tag is the index into address or pollTime.
            int index = Integer.parseInt((String) v.getTag());
            DialogEditAddress.newInstance(index, address[index]).show(getFragmentManager(), "address");
        } else if (id == R.id.tvSSID) {
            DialogSSID.newInstance(address[2]).show(getFragmentManager(), "ssid");
        } else if (id == R.id.tvLocalInterval || id == R.id.tvRemoteInterval) {
            int index = Integer.parseInt((String) v.getTag());
            // The dialog gets the smallest interval allowed, 1 s local and 5 s remote, the same
            // limits that ConfirmMbConfig checks.
            DialogMbInterval.newInstance(index, pollTime[index], index == 0 ? 1 : 5).show(getFragmentManager(), "interval");
        } else if (id == R.id.btMeuIp) {
            new IpAddressTask(this).execute();
        } else {
            DialogShowSSID.newInstance(currentSsid()).show(getFragmentManager(), "showSsid");
        }
    }

    public void ConfirmAddress(int index, String text) {
        address[index] = text;
        prefs.edit().putString("address" + index, text).apply();
        refresh();
        // A changed address is used at once: the connection is closed and the address is chosen
        // again.
        retryConnection();
    }

    public void ConfirmSSID(String text) {
        // The SSID only steers the next conectar call; the current connection is kept.
        address[2] = text;
        prefs.edit().putString("address2", text).apply();
        refresh();
    }

    public void ConfirmMbConfig(int index, String text) {
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Intervalo inválido", Toast.LENGTH_SHORT).show();
            return;
        }
        // Local intervals run from 1 to 120 s and remote ones from 5 to 120 s, so 0 and 121 are
        // refused.
        if (value < (index == 0 ? 1 : 5) || value > 120) {
            Toast.makeText(this, "Intervalo inválido", Toast.LENGTH_SHORT).show();
        } else {
            pollTime[index] = value;
            prefs.edit().putInt("pollTime" + index, value).apply();
            // Nothing is rescheduled here; the poll runnable picks up the new value after the tick
            // it has already posted.
            refresh();
        }
    }

    @Override
    public void returnMyIpAddress(String ipAddress) {
        // A null address means the lookup failed.
        if (ipAddress == null) {
            Toast.makeText(this, "Falha ao obter o endereço IP", Toast.LENGTH_SHORT).show();
        } else {
            DialogShowMyIP.newInstance(ipAddress).show(getFragmentManager(), "myIp");
        }
    }
}
