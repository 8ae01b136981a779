/*
 * Robolectric tests for the heating and configuration tabs, driven through the Phone helper. Each
 * test starts a connected MainActivity, clicks a view on tab 2 or 3 and fills the dialog it opens.
 * It then checks the toast, the strings returned by Phone.writes, or the text shown after
 * readBack. Together they cover the mode choice, the set point's range and encoding, the records
 * dialog, the password gate, a timer, a parameter, and the period editor, whose edits must reach
 * the controller only on OK.
 */
package com.melvarel.android.teste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Tabs 2 and 3: modes, set point, records, and the configuration behind the password. */
@RunWith(RobolectricTestRunner.class)
public class HeatingTest {
    @After
    public void close() {
        Phone.close();
    }

    /**
     * Enters text in the dialog's field and confirms with the positive button.
     */
    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
        Phone.press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /** Opens the editor of a configuration item with the given password. */
    private static void edit(MainActivity a, int id, String senha) {
        // Views on tab 3 open the password dialog first.
        Phone.click(a, 3, id);
        type(Phone.dialog(a, "senha"), R.id.editSenha, senha);
    }

    @Test
    public void solarAndHeatPumpModesAreChosenFromTheirDialogs() {
        MainActivity a = Phone.connected();
        Phone.choose(a, 2, R.id.textModeSolar, "modSol", 2, 0);
        assertEquals("Desligado", Phone.text(a, 2, R.id.textModeSolar));
        Phone.choose(a, 2, R.id.textModeCal, "modCal", 1, 3);
        assertEquals("Econômico", Phone.text(a, 2, R.id.textModeCal));
    }

    @Test
    public void theSetPointTakesValuesInRangeOnly() {
        MainActivity a = Phone.connected();
        // Each pair is an input and its expected toast: abc does not parse, 60.5 is 605 tenths and
        // above 600, and -10.5 is -105 tenths and below -100.
        String[][] refused = {{"abc", "Valor inválido"}, {"60.5", "Valor fora da faixa"}, {"-10.5", "Valor fora da faixa"}};
        for (String[] value : refused) {
            Phone.click(a, 2, R.id.textSetPoint);
            type(Phone.dialog(a, "values"), R.id.etEnterValues, value[0]);
            assertEquals(value[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs reached register 31.
        assertTrue(Phone.writes().stream().noneMatch(write -> write.startsWith("write 31 ")));

        View before = Phone.view(a, 2, R.id.textSetPoint);
        Phone.click(a, 2, R.id.textSetPoint);
        AlertDialog dialog = Phone.dialog(a, "values");
        // The dialog starts with the current set point in degrees.
        assertEquals("28.0", ((EditText) dialog.findViewById(R.id.etEnterValues)).getText().toString());
        assertEquals("Digite um novo valor entre -10.0 e 60.0 °C", shadowOf(dialog).getMessage());
        // -2.5 °C is -25 tenths, sent as 65511 in 16-bit two's complement.
        type(dialog, R.id.etEnterValues, "-2.5");
        Phone.readBack(a, 2, before);
        assertEquals("-2.5 °C", Phone.text(a, 2, R.id.textSetPoint));
        assertTrue(Phone.writes().contains("write 31 = 65511"));
    }

    @Test
    public void theTemperaturesOpenTheRecords() {
        MainActivity a = Phone.connected();
        Phone.click(a, 2, R.id.textTempPiscina);
        AlertDialog dialog = Phone.dialog(a, "registros");
        int[] ids = {R.id.textT1Min, R.id.textT1Max, R.id.textT2Min, R.id.textT2Max, R.id.textDifMin, R.id.textDifMax};
        String[] shown = {"18.0", "41.2", "20.0", "30.1", "-2.0", "9.5"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) dialog.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void aTimerIsEditedOnlyWithThePassword() {
        MainActivity a = Phone.connected();
        // A wrong password and an empty one each give the toast and open no timer dialog.
        for (String wrong : new String[]{"0000", ""}) {
            edit(a, R.id.tvTimeOut1, wrong);
            assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast());
            assertNull(Phone.dialog(a, "timer"));
        }
        View before = Phone.view(a, 3, R.id.tvTimeOut1);
        edit(a, R.id.tvTimeOut1, MainActivity.SENHA);
        AlertDialog timer = Phone.dialog(a, "timer");
        NumberPicker hora = (NumberPicker) timer.findViewById(R.id.numberPickerHora);
        NumberPicker minuto = (NumberPicker) timer.findViewById(R.id.numberPickerMinuto);
        // The timer opens at the register's current 01:30.
        assertEquals(1, hora.getValue());
        assertEquals(30, minuto.getValue());
        hora.setValue(3);
        minuto.setValue(15);
        Phone.press(timer, AlertDialog.BUTTON_POSITIVE);
        Phone.readBack(a, 3, before);
        assertEquals("03 : 15", Phone.text(a, 3, R.id.tvTimeOut1));
        // 03:15 goes out as 789, which is 0x0315: the hour and minute written as hex digits.
        assertTrue(Phone.writes().contains("write 23 = 789"));
    }

    @Test
    public void aParameterIsEditedInDegrees() {
        MainActivity a = Phone.connected();
        View before = Phone.view(a, 3, R.id.tvSolarP5);
        edit(a, R.id.tvSolarP5, MainActivity.SENHA);
        AlertDialog dialog = Phone.dialog(a, "values");
        // Register 55 is titled P5, while P1 to P4 are numbered from their registers.
        assertEquals("P5", shadowOf(dialog).getTitle());
        assertEquals("1.0", ((EditText) dialog.findViewById(R.id.etEnterValues)).getText().toString());
        type(dialog, R.id.etEnterValues, "4.5");
        Phone.readBack(a, 3, before);
        assertEquals("4.5 °C", Phone.text(a, 3, R.id.tvSolarP5));
    }

    /**
     * Opens the time picker of a period button, sets and confirms a time, and returns the button's
     * new label.
     */
    private static String pick(MainActivity a, AlertDialog period, int button, int hour, int minute) {
        period.findViewById(button).performClick();
        TimePickerDialog picker = (TimePickerDialog) Phone.dialog(a, "timePeriod");
        picker.updateTime(hour, minute);
        Phone.press(picker, AlertDialog.BUTTON_POSITIVE);
        return ((Button) period.findViewById(button)).getText().toString();
    }

    @Test
    public void theHeatPumpPeriodIsWrittenOnOkOnly() {
        MainActivity a = Phone.connected();
        // The end label opens the same period dialog; this edit is cancelled below.
        edit(a, R.id.tvEndCalor, MainActivity.SENHA);
        AlertDialog period = Phone.dialog(a, "period");
        assertEquals("Inicio: 22 : 00", ((Button) period.findViewById(R.id.btPeriodoIni)).getText().toString());
        // At this point only the dialog's button is relabelled.
        assertEquals("  Fim: 07 : 30 ", pick(a, period, R.id.btPeriodoFim, 7, 30));
        Phone.press(period, AlertDialog.BUTTON_NEGATIVE);
        // Cancel sends nothing to registers 51 or 52.
        assertTrue(Phone.writes().stream().noneMatch(write -> write.matches("write 5[12] .*")));

        View before = Phone.view(a, 3, R.id.tvInitCalor);
        // Reopening reloads the period from the last read, so the cancelled 07:30 is gone.
        edit(a, R.id.tvInitCalor, MainActivity.SENHA);
        period = Phone.dialog(a, "period");
        assertEquals("Inicio: 21 : 45", pick(a, period, R.id.btPeriodoIni, 21, 45));
        Phone.press(period, AlertDialog.BUTTON_POSITIVE);
        Phone.readBack(a, 3, before);
        assertEquals("Inicio: 21 : 45", Phone.text(a, 3, R.id.tvInitCalor));
        // The end keeps its 06:00 from the controller, since only the start was edited in this
        // dialog.
        assertEquals("Fim: 06 : 00", Phone.text(a, 3, R.id.tvEndCalor));
    }
}
