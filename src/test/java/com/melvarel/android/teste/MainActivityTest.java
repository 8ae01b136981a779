package com.melvarel.android.teste;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startDiscoversTheControllerAndShowsItsRegisters() {
        Phone.saved("address2", "casa");
        Phone.onWifi("casa");
        ActivityController<MainActivity> app = Phone.start();
        MainActivity a = app.get();
        Phone.waitFor(() -> "23.5".equals(Phone.text(a, 2, R.id.textTempColetor)));
        assertEquals(Phone.CONTROLLER, Phone.setting("address0"));
        app.destroy();
    }
}
