/*
 * Shared helpers that imitate the system for the tests. They build battery intents with scale 100
 * and a status derived from plugged, deliver sticky broadcasts by idling the main looper, set
 * network state, read system settings, click dialog buttons and move Predictor's stored time back.
 * open resets FastCharger's static flags and sends the battery broadcast before building the
 * activity, so the screen finds a sticky reading when it starts.
 */
package thunder.battery.charger.supercharging;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Opens FastCharger the way the system does: after a sticky battery broadcast. */
class Screen {
	static Intent battery(int level, int plugged) {
		// Any nonzero plugged value reports charging and zero reports discharging, so these
		// intents never carry a full or unknown status.
		return new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_STATUS, plugged == 0
						? BatteryManager.BATTERY_STATUS_DISCHARGING
						: BatteryManager.BATTERY_STATUS_CHARGING);
	}

	/** Sends a battery broadcast as the system does: sticky, to every receiver registered for it. */
	static void broadcast(int level, int plugged) {
		// The broadcast is sticky so that a screen opened later still gets this reading. The idle
		// runs the receivers that are already registered.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(level, plugged));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets the state of one network type, which the screen reads as its radio's state. */
	static void network(int type, NetworkInfo.State state) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(type,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
	}

	/** A system setting, -1 when it is unset. */
	static int setting(String name) {
		return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), name, -1);
	}

	/** Presses a dialog's button and lets the main thread run its listener. */
	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the last change that Predictor recorded the given minutes back, as if they had passed. */
	static void backdate(int minutes) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// Moving the stored time back makes the next level change measure that many extra minutes.
		prefs.edit().putLong("last_time", prefs.getLong("last_time", 0) - minutes * 60000L).commit();
	}

	/** The static state that a previous screen in this process left behind is cleared first. */
	static ActivityController<FastCharger> open(int level, int plugged) {
		// These statics outlive an activity, so without the reset an earlier screen could leave
		// fast charging on or a stale adapter behind.
		FastCharger.chargingCheck = false;
		FastCharger.wifiCheck = false;
		FastCharger.mobDataCheck = false;
		FastCharger.bluetooth = BluetoothAdapter.getDefaultAdapter();
		broadcast(level, plugged);
		// setup takes the activity through create, start and resume, so the screen is running when
		// open returns.
		return Robolectric.buildActivity(FastCharger.class).setup();
	}
}
