package com.melvarel.android.teste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tabs 0 and 1: switches, names, agendas and the light of output 2. */
@RunWith(RobolectricTestRunner.class)
public class OutputsTest {
    /**
     * Phone keeps one static activity controller, so it must be torn down after every test or the
     * next connected() would start a second activity beside it.
     */
    @After
    public void close() {
        Phone.close();
    }

    /**
     * True only when the toggle is checked and its row is VISIBLE; a checked toggle with a hidden
     * row gives false.
     */
    private static boolean on(MainActivity a, int toggle, int row) {
        return ((ToggleButton) Phone.view(a, 0, toggle)).isChecked() && Phone.view(a, 0, row).getVisibility() == View.VISIBLE;
    }

    @Test
    public void togglesSwitchOutputsAndShowWhatTheControllerHolds() {
        MainActivity a = Phone.connected();
        // The view is captured first because readBack waits until findViewById returns a different
        // object, which shows the tab was rebuilt from a new read.
        View before = Phone.view(a, 0, R.id.toggleButtonOut3);
        Phone.click(a, 0, R.id.toggleButtonOut3);
        Phone.readBack(a, 0, before);
        assertTrue(on(a, R.id.toggleButtonOut3, R.id.tempo_man_out3));

        before = Phone.view(a, 0, R.id.toggleButtonOut3);
        Phone.click(a, 0, R.id.toggleButtonOut3);
        Phone.readBack(a, 0, before);
        assertTrue(!((ToggleButton) Phone.view(a, 0, R.id.toggleButtonOut3)).isChecked());
        assertEquals(View.INVISIBLE, Phone.view(a, 0, R.id.tempo_man_out3).getVisibility());

        // The switch on tab 1 must show up on tab 0's output 2 toggle, and the controller log must
        // show register 20 set to 1.
        before = Phone.view(a, 1, R.id.toggleButtonOut2Tab2);
        Phone.click(a, 1, R.id.toggleButtonOut2Tab2);
        Phone.readBack(a, 1, before);
        assertTrue(on(a, R.id.toggleButtonOut2, R.id.tempo_man_out2));
        assertTrue(Phone.writes().contains("write 20 = 1"));
    }

    @Test
    public void aLongPressRenamesAnOutputForGood() {
        MainActivity a = Phone.connected();
        Phone.view(a, 0, R.id.textOut2).performLongClick();
        EditText name = (EditText) Phone.dialog(a, "editButton").findViewById(R.id.editTextOut);
        // The dialog starts with the output's current name.
        assertEquals("Saída 2", name.getText().toString());
        name.setText("Cascata");
        Phone.press(Phone.dialog(a, "editButton"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Cascata", Phone.text(a, 0, R.id.textOut2));
        assertEquals("Cascata", Phone.text(a, 1, R.id.textOut2Tab2));
        assertEquals("Cascata", Phone.text(a, 3, R.id.tvOut2Name));

        // A fresh activity must still show the new name, so the rename has to outlive the first
        // activity.
        Phone.close();
        assertEquals("Cascata", Phone.text(Phone.connected(), 0, R.id.textOut2));
    }

    private static String label(AlertDialog dialog, int id) {
        return ((Button) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void anAgendaTakesPickedTimesAndWritesThemOnOk() {
        MainActivity a = Phone.connected();
        Phone.click(a, 0, R.id.btAgenda1);
        AlertDialog agenda = Phone.dialog(a, "agenda");
        assertEquals("Agenda Saída 1", shadowOf(agenda).getTitle());
        assertEquals("Liga: 10 : 00", label(agenda, R.id.btLigaEvento2));
        agenda.findViewById(R.id.btLigaEvento2).performClick();
        TimePickerDialog picker = (TimePickerDialog) Phone.dialog(a, "timePicker");
        assertEquals("Evento2", shadowOf(picker).getTitle());
        // The picker opens on the event's stored hour, 10, matching the label "Liga: 10 : 00".
        assertEquals(10, picker.onSaveInstanceState().getInt("hour"));
        picker.updateTime(9, 15);
        Phone.press(picker, AlertDialog.BUTTON_POSITIVE);
        // Picking 9:15 gives the label "Liga: 09 : 15", with both fields padded to two digits.
        assertEquals("Liga: 09 : 15", label(agenda, R.id.btLigaEvento2));

        View before = Phone.view(a, 0, R.id.btAgenda1);
        Phone.press(agenda, AlertDialog.BUTTON_POSITIVE);
        Phone.readBack(a, 0, before);
        Phone.click(a, 0, R.id.btAgenda1);
        agenda = Phone.dialog(a, "agenda");
        assertEquals("Liga: 09 : 15", label(agenda, R.id.btLigaEvento2));
        assertEquals("Desl: 11 : 00", label(agenda, R.id.btDesligaEvento2));
        Phone.press(agenda, AlertDialog.BUTTON_NEGATIVE);

        Phone.click(a, 0, R.id.btAgenda2);
        agenda = Phone.dialog(a, "agenda");
        agenda.findViewById(R.id.btDesligaEvento4).performClick();
        picker = (TimePickerDialog) Phone.dialog(a, "timePicker");
        picker.updateTime(23, 0);
        Phone.press(picker, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Desl: 23 : 00", label(agenda, R.id.btDesligaEvento4));
        Phone.press(agenda, AlertDialog.BUTTON_NEGATIVE);
        // After Cancel, the log must hold no write to registers 40 through 47.
        assertTrue(Phone.writes().stream().noneMatch(write -> write.matches("write 4[0-7] .*")));
    }

    @Test
    public void lightFunctionsAreWrittenAndNamed() {
        MainActivity a = Phone.connected();
        // The colour list opens with item 4 checked, and picking item 1 names the function
        // "Vermelho". The effects list opens with nothing checked (-1), and item 2 shows as
        // "Efeito 3".
        Phone.choose(a, 1, R.id.btCores, "cores", 4, 1);
        assertEquals("Vermelho", Phone.text(a, 1, R.id.textFuncColor));
        Phone.choose(a, 1, R.id.btEfeitos, "efeitos", -1, 2);
        assertEquals("Efeito 3", Phone.text(a, 1, R.id.textFuncColor));
        Phone.choose(a, 1, R.id.btAudio, "audio", -1, 0);
        assertEquals("Áudio Azul", Phone.text(a, 1, R.id.textFuncColor));
    }
}
