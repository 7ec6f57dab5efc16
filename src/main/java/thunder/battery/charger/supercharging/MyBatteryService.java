/*
 * Keeps the battery receivers alive in the background: onCreate registers the power-connected
 * receiver and the level notifier, and onDestroy unregisters both before the superclass teardown.
 * onBind returns null, so the service works only when started.
 */
package thunder.battery.charger.supercharging;

import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class MyBatteryService extends Service {
    /**
     * The receivers are held as fields so that onDestroy unregisters the same instances onCreate
     * registered. Unregistering any other instance throws IllegalArgumentException.
     */
    public BroadcastReceiver batteryInfoReceiver = new MyBatteryReciever();
    public BroadcastReceiver powerConnectedReceiver = new PowerConnectedReciever();
    AlertDialog.Builder builder;
    public void onCreate() {
        super.onCreate();
        // Battery-changed broadcasts are delivered only to runtime-registered receivers, so both
        // stay active only while this service exists; onDestroy unregisters them.
        registerReceiver(powerConnectedReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void onDestroy() {
        unregisterReceiver(powerConnectedReceiver);
        unregisterReceiver(batteryInfoReceiver);
        super.onDestroy();
    }
 
    public IBinder onBind(Intent intent) {
        return null;
    }
}
