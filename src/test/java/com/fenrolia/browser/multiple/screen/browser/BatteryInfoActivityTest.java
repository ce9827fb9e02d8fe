/*
 * Drives the battery screen with hand-built ACTION_BATTERY_CHANGED broadcasts and checks the exact
 * text each view then shows. broadcast fixes every extra except status and health, sends the
 * intent through the activity and drains the main looper before the views are read. The first test
 * checks every field for one charging, good-health report; the second varies status alone, then
 * health alone.
 */
package com.fenrolia.browser.multiple.screen.browser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoActivityTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own activity already
     * through setup.
     */
    private final BatteryInfoActivity screen =
            Robolectric.buildActivity(BatteryInfoActivity.class).setup().get();

    private void broadcast(int status, int health) {
        // The fixed values give known outputs: level 45 on scale 50 is 90 percent, temperature 253
        // tenths is 25.3 °C, and 3850 millivolts shows as 3.85.
        Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 253)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3850)
                .putExtra(BatteryManager.EXTRA_HEALTH, health);
        screen.sendBroadcast(changed);
        // The receiver runs on the main looper, so the text only changes once the looper is
        // drained.
        MainActivityTest.idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWhatTheBatteryReports() {
        broadcast(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD);

        assertEquals("90 %", text(R.id.textViewBatteryStatus));
        assertEquals("Li-ion", text(R.id.textViewBatteryTech));
        assertEquals("25.3 \u00B0C", text(R.id.textViewBatteryTemp));
        assertEquals("3.85", text(R.id.textViewBatteryVol));
        assertEquals("Good", text(R.id.textViewBatteryHealth));
    }

    @Test
    public void namesEachStatusAndHealth() {
        int[] statuses = {BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_STATUS_FULL,
                BatteryManager.BATTERY_STATUS_UNKNOWN, BatteryManager.BATTERY_STATUS_NOT_CHARGING};
        // Discharging and full show the bare percentage, while unknown and not-charging add a
        // label; the strings are compared exactly, spacing included.
        String[] levels = {"90 %", "90 %", " Unknown at 90 %", "Not Charging at90 %"};
        int[] healths = {BatteryManager.BATTERY_HEALTH_COLD, BatteryManager.BATTERY_HEALTH_DEAD,
                BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE,
                BatteryManager.BATTERY_HEALTH_UNKNOWN, BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE};
        String[] names = {"Cold", "Dead", "OverHeat", "Over voltage", "Unknown", "Unspecified Failure"};
        for (int i = 0; i < statuses.length; i++) {
            // Health stays GOOD while status varies, and status stays CHARGING while health
            // varies, so each loop changes only the view it checks.
            broadcast(statuses[i], BatteryManager.BATTERY_HEALTH_GOOD);
            assertEquals(levels[i], text(R.id.textViewBatteryStatus));
        }
        for (int i = 0; i < healths.length; i++) {
            broadcast(BatteryManager.BATTERY_STATUS_CHARGING, healths[i]);
            assertEquals(names[i], text(R.id.textViewBatteryHealth));
        }
    }
}
