/*
 * Drives FastCharger through Robolectric. It checks what Start does to brightness, bluetooth,
 * sync, other apps and the mobile data and GPS dialogs, and what Stop and a full battery restore.
 * It also checks how the switches, the brightness bar and the write-settings permission act. Each
 * test opens the screen with Screen.open and reaches the activity and its views through
 * FastCharger's static fields. Dialogs are picked by the order they were shown, so one more dialog
 * shown earlier would shift every index used after it.
 */
package thunder.battery.charger.supercharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Start and Stop, the switches, the brightness bar and the write-settings permission. */
@RunWith(RobolectricTestRunner.class)
public class ChargingTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;

	private static void click(int id) {
		// Views are found through the static FastCharger.act, so this acts on the activity that
		// the latest Screen.open built.
		FastCharger.act.findViewById(id).performClick();
	}

	private void setCanWrite(boolean granted) {
		// MODE_ALLOWED grants and MODE_ERRORED denies the write-settings op, for this app's own
		// uid and package.
		shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
				Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
	}

	private static AlertDialog dialog(int shown) {
		// Dialogs are counted from 0 in the order they were shown during the test.
		return (AlertDialog) ShadowDialog.getShownDialogs().get(shown);
	}

	@Test
	public void startWithTheChargerInRunsFastCharging() {
		// Opening while plugged in already starts fast charging and shows the mobile data and GPS
		// dialogs as 0 and 1. Stop comes first so that Start then acts on the state set up below.
		Screen.open(50, AC);
		ActivityManager activityManager = app.getSystemService(ActivityManager.class);
		// The shadow records the package of the last background process killed; none has been
		// killed yet.
		assertNull(shadowOf(activityManager).getBackgroundPackage());
		click(R.id.btnStop);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 180);
		FastCharger.bluetooth.enable();
		ContentResolver.setMasterSyncAutomatically(true);
		// An installed app that Start is expected to kill in the background.
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(app.getPackageManager()).installPackage(other);

		click(R.id.btnStart);
		assertEquals(View.VISIBLE, FastCharger.offBtn.getVisibility());
		assertEquals(View.VISIBLE, FastCharger.ivBatteryAnim.getVisibility());
		assertTrue(FastCharger.mBatteryAnimation.isRunning());
		assertFalse(FastCharger.bluetooth.isEnabled());
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		// Start drops the brightness from the 180 set above to 0.
		assertEquals(0, Screen.setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals("com.example.other", shadowOf(activityManager).getBackgroundPackage());
		// The second pair of questions, from this Start, follows the pair from opening.
		assertEquals("Turn off mobile data?", shadowOf(dialog(2)).getTitle());
		assertEquals("Are you want to Turn Off GPS?", shadowOf(dialog(3)).getTitle());
	}

	@Test
	public void theMobileDataAndGpsDialogsActOnYesAndCloseOnNo() {
		Screen.open(50, AC);
		// No on mobile data clears mobDataCheck and unticks its switch. The GPS dialog's positive
		// button only closes it.
		Screen.click(dialog(0), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(FastCharger.mobDataCheck);
		assertFalse(FastCharger.toggle_data.isChecked());
		Screen.click(dialog(1), DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog(1).isShowing());

		click(R.id.btnStop);
		click(R.id.btnStart);
		// Yes on the mobile data dialog sets mobDataCheck.
		Screen.click(dialog(2), DialogInterface.BUTTON_POSITIVE);
		assertTrue(FastCharger.mobDataCheck);
		// Earlier starts are cleared so that the next read is the one caused by the GPS answer.
		shadowOf(FastCharger.act).clearNextStartedActivities();
		// The GPS dialog's negative button opens the location settings for a result.
		Screen.click(dialog(3), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(FastCharger.act).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void startUnpluggedAsksForTheChargerAndPluggingInThenStartsIt() {
		// Unplugged, Start only asks for the charger, and the Start button stays showing.
		Screen.open(50, 0);
		click(R.id.btnStart);
		assertTrue(FastCharger.alertDialog.isShowing());
		assertEquals("Connect the charger", shadowOf(FastCharger.alertDialog).getTitle());
		assertEquals(View.VISIBLE, FastCharger.onBtn.getVisibility());

		// The plug-in broadcast then starts fast charging without another press.
		Screen.broadcast(50, AC);
		assertEquals(View.VISIBLE, FastCharger.offBtn.getVisibility());
		assertEquals(0, Screen.setting(Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void aFullBatteryStopsLeavingBrightnessAndSyncAsTheyWereAndItsOkAsksToQuit() {
		// Brightness 140 and sync are set before opening at 100%, so the asserts show that the
		// full-battery stop leaves them as they were.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 140);
		ContentResolver.setMasterSyncAutomatically(true);
		Screen.open(100, AC);
		AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Battery is full", shadowOf(full).getTitle());
		assertFalse(FastCharger.chargingCheck);
		assertEquals(140, Screen.setting(Settings.System.SCREEN_BRIGHTNESS));
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		// OK on the full-battery dialog leads to the quit question.
		Screen.click(full, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Do you want to quit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void stopRestoresWhatStartChanged() {
		// Everything Start turns off is on beforehand, and wifi is reported connected, so Stop has
		// something to restore.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 180);
		BluetoothAdapter.getDefaultAdapter().enable();
		ContentResolver.setMasterSyncAutomatically(true);
		Screen.network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		Screen.open(50, AC);
		assertFalse(FastCharger.bluetooth.isEnabled());
		// Wifi is off just before Stop, so the assert below shows Stop switching it back on.
		app.getSystemService(WifiManager.class).setWifiEnabled(false);

		click(R.id.btnStop);
		assertTrue(app.getSystemService(WifiManager.class).isWifiEnabled());
		assertEquals(180, Screen.setting(Settings.System.SCREEN_BRIGHTNESS));
		// Stop sets a 60-second screen-off timeout, where opening the screen set 15 seconds.
		assertEquals(60000, Screen.setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertTrue(FastCharger.bluetooth.isEnabled());
		assertTrue(FastCharger.toggle_bluetooth.isChecked());
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertEquals(View.VISIBLE, FastCharger.onBtn.getVisibility());
		assertEquals(View.VISIBLE, FastCharger.batteries1.getVisibility());
		assertEquals(View.GONE, FastCharger.ivBatteryAnim.getVisibility());
	}

	@Test
	public void switchesActAndLocationFollowsTheProviderOnReturn() {
		Screen.open(50, 0);
		click(R.id.wifiValue);
		assertTrue(app.getSystemService(WifiManager.class).isWifiEnabled());
		click(R.id.bluetoothValue);
		assertTrue(FastCharger.bluetooth.isEnabled());
		click(R.id.syncValue);
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		// Mobile data is not toggled directly: the click opens the system's data usage settings.
		click(R.id.dataValue);
		assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
				shadowOf(FastCharger.act).getNextStartedActivity().getComponent().getClassName());

		// Location starts ticked, and its click opens the location settings for a result.
		assertTrue(FastCharger.toggle_loc.isChecked());
		click(R.id.locValue);
		ShadowActivity.IntentForResult location = shadowOf(FastCharger.act).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, location.intent.getAction());
		// A cancelled result leaves the switch as the provider reports it, still on.
		shadowOf(FastCharger.act).receiveResult(location.intent, Activity.RESULT_CANCELED, null);
		assertTrue(FastCharger.toggle_loc.isChecked());
	}

	@Test
	public void brightnessBarSetsTheBrightnessOnRelease() {
		Screen.open(50, 0);
		SeekBar bar = FastCharger.act.findViewById(R.id.seekBar2);
		// The setting is written when tracking stops, so the release is called by hand after
		// setProgress.
		bar.setProgress(120);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(120, Screen.setting(Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void writeSettingsPermissionIsAskedForAndOnlyItsGrantSetsTheBrightnessMode() {
		// With the permission denied, opening the screen asks for it through the
		// manage-write-settings screen.
		setCanWrite(false);
		ActivityController<FastCharger> screen = Screen.open(50, 0);
		ShadowActivity.IntentForResult ask = shadowOf(screen.get()).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.intent.getAction());
		// A cancelled answer stores no permission flag.
		shadowOf(screen.get()).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
		assertFalse(FastCharger.prefs.getBoolean("permission", false));

		setCanWrite(true);
		// The result is delivered by hand with the same request code after the grant, which stores
		// the flag.
		screen.get().onActivityResult(ask.requestCode, Activity.RESULT_OK, null);
		assertTrue(FastCharger.prefs.getBoolean("permission", false));
		// A pause and resume apply the brightness mode: manual while the screen runs, and
		// automatic again after Stop.
		screen.pause().resume();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Screen.setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
		click(R.id.btnStop);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Screen.setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
	}
}
