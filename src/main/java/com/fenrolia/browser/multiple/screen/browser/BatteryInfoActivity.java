/*
 * Shows live battery readings: charge percentage with state, chemistry, temperature in degrees
 * Celsius, voltage and health. onCreate binds five TextViews and registers five receivers on one
 * ACTION_BATTERY_CHANGED filter. Each receiver reads only its own extras from the shared intent
 * and writes only its own view; onDestroy unregisters all five. Because the receivers are inner
 * classes, they write the activity's fields directly, and a banner ad at the top is shown or
 * collapsed by its listener.
 */
package com.fenrolia.browser.multiple.screen.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BatteryInfoActivity extends AppCompatActivity {
    /**
     * One ACTION_BATTERY_CHANGED filter serves all five registrations, so every receiver sees each
     * battery intent.
     */
    IntentFilter intentfilter;
    int deviceStatus;
    int deviceHealth;
    TextView textview_status,techbatery,volTextView,tempTextView,textview_health;
    int batteryVol;
    float fullVoltage,batteryTemp;
    /**
     * Whole-number charge percentage last computed by the status receiver; it is public and
     * static, so it can be read through the class without an instance.
     */
    public static int batterystatus;
    /**
     * Kept as fields so onDestroy can unregister the same instances that onCreate registered.
     */
    private BroadcastReceiver batteryVoltageBroadcastReceiver,batteryTechnologyBroadcastReceiver,batteryTempBroadCastReceiver,batteryHealthBroadcastReceiver,batteryStatusBroadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_info);
        myapplicationbanner(R.id.mainbanner);
        textview_status=findViewById(R.id.textViewBatteryStatus);
        techbatery=findViewById(R.id.textViewBatteryTech);
        tempTextView=findViewById(R.id.textViewBatteryTemp);
        volTextView=findViewById(R.id.textViewBatteryVol);
        textview_health=findViewById(R.id.textViewBatteryHealth);
        batteryStatusBroadcastReceiver=new BatteryStateBroadcastReceiver();
        batteryTechnologyBroadcastReceiver=new BatteryTechnologyBroadcastReceiver();
        batteryTempBroadCastReceiver=new BatteryTempBroadcastReceiver();
        batteryVoltageBroadcastReceiver=new BatteryVoltageBroadcastReceiver();
        batteryHealthBroadcastReceiver=new BatteryHealthBroadcastReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so each registerReceiver call also
        // delivers the current state at once and the views fill in before any change.
        intentfilter=new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryStatusBroadcastReceiver,intentfilter);
        registerReceiver(batteryTechnologyBroadcastReceiver,intentfilter);
        registerReceiver(batteryTempBroadCastReceiver,intentfilter);
        registerReceiver(batteryVoltageBroadcastReceiver,intentfilter);
        registerReceiver(batteryHealthBroadcastReceiver,intentfilter);
    }
    @Override
    protected void onDestroy() {
        // Each unregister pairs with a register in onCreate; unregistering a receiver that was
        // never registered throws IllegalArgumentException, so both lists must stay in step.
        unregisterReceiver(batteryStatusBroadcastReceiver);
        unregisterReceiver(batteryTechnologyBroadcastReceiver);
        unregisterReceiver(batteryTempBroadCastReceiver);
        unregisterReceiver(batteryVoltageBroadcastReceiver);
        unregisterReceiver(batteryHealthBroadcastReceiver);
        super.onDestroy();
    }
    /**
     * Requests a banner for the given view; the listener shows the view on load and sets it to
     * GONE on failure so it takes no space.
     */
    private void myapplicationbanner(int adViewId) {

        final AdView adView = findViewById(adViewId);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });

    }
    private class BatteryStateBroadcastReceiver extends BroadcastReceiver {

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onReceive(Context context, Intent intent) {

            // Missing extras fall back to -1; a status of -1 matches no check below, so the status
            // text keeps its old value.
            deviceStatus = intent.getIntExtra( BatteryManager.EXTRA_STATUS, -1);
            int level = intent.getIntExtra( BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra( BatteryManager.EXTRA_SCALE, -1);
            // The cast truncates: level 57 of scale 100 gives 57, and level 2 of scale 3 gives 66.
            // If both extras are missing, -1 / -1.0 is 1.0, shown as 100.
            float batteryPct = level / (float) scale;
            batterystatus = (int) (batteryPct * 100);

// Charging, discharging and full show the bare percentage, while unknown and not-charging add a
// label; the constants differ, so at most one branch runs.
if(deviceStatus==BatteryManager.BATTERY_STATUS_CHARGING){
    textview_status.setText(batterystatus +" %");
}
if(deviceStatus==BatteryManager.BATTERY_STATUS_DISCHARGING){

    textview_status.setText(batterystatus +" %");
}
if(deviceStatus== BatteryManager.BATTERY_STATUS_FULL){

    textview_status.setText(batterystatus+ " %");
}
if(deviceStatus==BatteryManager.BATTERY_STATUS_UNKNOWN){

    textview_status.setText(" Unknown at "+batterystatus +" %");
}
if(deviceStatus==BatteryManager.BATTERY_STATUS_NOT_CHARGING){
    textview_status.setText("Not Charging at"+batterystatus +" %");
}

        }
    }
    private class BatteryTechnologyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           // With no battery reported, the technology text keeps its earlier value.
           boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            if(present)
            {
               String technology=  intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

               techbatery.setText(technology);

            }

            }

        }
        private class BatteryTempBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        // EXTRA_TEMPERATURE is in tenths of a degree, so 312 becomes 31.2 °C; a missing extra
        // shows 0.0 °C.
        int temp=   intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        batteryTemp=temp/10f;
        tempTextView.setText(batteryTemp+" \u00B0"+"C");

        }

        }
        private class BatteryVoltageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_VOLTAGE is in millivolts, so 4123 becomes about 4.123 volts, shown without a
            // unit; a missing extra shows 0.0.
            batteryVol =  intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            fullVoltage=(float)(0.001 * batteryVol);
            volTextView.setText(""+fullVoltage);
        }

        }
        private class BatteryHealthBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default 0 equals no health constant, so without the extra the text is unchanged;
            // otherwise exactly one branch below matches.
            deviceHealth = intent.getIntExtra( BatteryManager.EXTRA_HEALTH, 0);
            if(deviceHealth==BatteryManager.BATTERY_HEALTH_COLD){
                textview_health.setText("Cold");
            }
            if(deviceHealth==BatteryManager.BATTERY_HEALTH_DEAD){
                textview_health.setText("Dead");
            }
            if(deviceHealth==BatteryManager.BATTERY_HEALTH_GOOD){
                textview_health.setText("Good");
            }
            if(deviceHealth==BatteryManager.BATTERY_HEALTH_OVERHEAT)
            {
                textview_health.setText("OverHeat");
            }
            if(deviceHealth==BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE){
                textview_health.setText("Over voltage");
            }
            if(deviceHealth==BatteryManager.BATTERY_HEALTH_UNKNOWN){
                textview_health.setText("Unknown");
            }
            if(deviceHealth==BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE)
            {
                textview_health.setText("Unspecified Failure");
            }

        }
        }

    }
