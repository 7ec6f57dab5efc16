/*
 * Checks FastCharger as Screen.open builds it. The tests cover the level text and battery image,
 * the switches mirroring the radio and sync state, and the started service. They also cover the
 * time left from Predictor's measured rate, the reactions to plugging in and unplugging, and
 * share, more apps and the quit dialog. Views are read through the activity's static fields.
 */
package thunder.battery.charger.supercharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: opening it, battery updates, share, more apps and quit. */
@RunWith(RobolectricTestRunner.class)
public class FastChargerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void opensWithTheBatteryLevelSwitchesAsTheyAreAndStartsTheService() {
		// Wifi, bluetooth and sync are on before opening, so the switches must show them ticked.
		Screen.network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		BluetoothAdapter.getDefaultAdapter().enable();
		ContentResolver.setMasterSyncAutomatically(true);

		Screen.open(57, 0);

		assertEquals("57 %", FastCharger.tvBatteryLevel.getText().toString());
		// 57% maps to the b3 battery image.
		assertEquals(R.drawable.b3, shadowOf(FastCharger.batteries1.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, FastCharger.onBtn.getVisibility());
		assertEquals(View.GONE, FastCharger.offBtn.getVisibility());
		assertTrue(FastCharger.toggleWifi.isChecked());
		assertTrue(FastCharger.toggle_bluetooth.isChecked());
		assertTrue(FastCharger.toggle_sync.isChecked());
		assertTrue(FastCharger.bluetooth.isEnabled());
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		// Opening sets a 15-second screen-off timeout.
		assertEquals(15000, Screen.setting(Settings.System.SCREEN_OFF_TIMEOUT));
		// The activity starts the service, so its intent is in the application's queue of started
		// services.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(MyBatteryService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void showsTheTimeLeftFromTheRateMeasuredBetweenTwoBroadcasts() {
		// 11% then 10% ten minutes later, both discharging, gives 600000 ms per percent. 10 ×
		// 600000 ms is 100 minutes, shown as 1h 40m.
		Screen.open(11, 0);
		Screen.backdate(10);
		Screen.broadcast(10, 0);

		assertEquals("10 %", FastCharger.tvBatteryLevel.getText().toString());
		assertEquals("1h 40m", FastCharger.tvTimeRemaining.getText().toString());
		assertEquals("until drained", FastCharger.tvUntilWhat.getText().toString());
	}

	@Test
	public void plugInStartsFastChargingAndUnplugStopsIt() {
		BluetoothAdapter.getDefaultAdapter().enable();
		Screen.open(50, 0);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 180);
		// A USB plug-in broadcast alone starts fast charging, which turns bluetooth off.
		Screen.broadcast(50, BatteryManager.BATTERY_PLUGGED_USB);
		assertTrue(FastCharger.chargingCheck);
		assertFalse(FastCharger.bluetooth.isEnabled());
		assertEquals(View.VISIBLE, FastCharger.offBtn.getVisibility());
		assertEquals("until charged", FastCharger.tvUntilWhat.getText().toString());

		// Unplugging stops fast charging and restores bluetooth and the brightness of 180 set
		// before plugging in.
		Screen.broadcast(50, 0);
		assertFalse(FastCharger.chargingCheck);
		assertEquals(View.VISIBLE, FastCharger.onBtn.getVisibility());
		assertEquals(View.GONE, FastCharger.offBtn.getVisibility());
		assertTrue(FastCharger.bluetooth.isEnabled());
		assertEquals(180, Screen.setting(Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void shareOffersTheTextWithTheStoreLink() {
		FastCharger screen = Screen.open(50, 0).get();
		screen.findViewById(R.id.share).performClick();

		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text is in the send intent nested inside the chooser.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Hey,\ncharge your phone faster with Fast Charger: "
				+ "https://play.google.com/store/apps/details?id=thunder.battery.charger.supercharging"
				+ "&feature=search_result", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsOpensTheDeveloperPageOnlyWhenConnected() {
		FastCharger screen = Screen.open(50, 0).get();
		screen.findViewById(R.id.more).performClick();
		assertEquals("market://developer?id=Example+Developer+Apps",
				shadowOf(screen).getNextStartedActivity().getDataString());

		// With mobile data reported disconnected, the tap starts nothing and shows a toast
		// instead.
		Screen.network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		screen.findViewById(R.id.more).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksBeforeQuitting() {
		FastCharger screen = Screen.open(50, 0).get();

		screen.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to quit?", shadowOf(quit).getTitle());
		// No closes the dialog and keeps the activity running.
		Screen.click(quit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(quit.isShowing());
		assertFalse(screen.isFinishing());

		screen.onBackPressed();
		// The neutral button opens the app's store page; the latest dialog's positive button then
		// finishes the activity.
		Screen.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("https://play.google.com/store/apps/details?id=thunder.battery.charger.supercharging",
				shadowOf(screen).getNextStartedActivity().getDataString());

		Screen.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}
}
