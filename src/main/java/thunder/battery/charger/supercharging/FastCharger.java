/*
 * Switches off battery-draining features while the device charges and switches them back on
 * afterwards. fastCharging first records Wi-Fi, mobile data, Bluetooth, GPS and master sync state
 * through checkNetworkStatus. It then turns Bluetooth and sync off, sets brightness to 0, sets the
 * screen timeout, kills the background processes of non-system apps and starts two frame
 * animations. stopCharging turns back on whatever those recorded flags say was on. Almost all
 * state is static and reached through act, so onCreate must run before any static method, and
 * FastChargingReciever supplies the battery level and plug type that fastCharging reads. Writes to
 * system settings depend on a "permission" flag kept in prefs.
 */
package thunder.battery.charger.supercharging;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Views, flags and brightness values are static so that the static methods here, and the receiver
 * that calls them, can use them without an instance; act holds the most recently created activity.
 */
public class FastCharger extends Activity {
	ImageButton imgMore, imgShare;
	public static ImageView batteries, batteries1;
	public static AnimationDrawable mBatteryAnimation, mBatteryAnimation1;
	TextView tvFastCharger;
	static TextView tvTimeRemaining, tvUntilWhat, tvBatteryLevel;
	static Button onBtn, offBtn;
	static ToggleButton toggleWifi, toggle_bluetooth, toggle_data, toggle_loc,
			toggle_sync, toggle_stout;
	/**
	 * The first five flags are a snapshot taken by checkNetworkStatus and are read by
	 * stopCharging. chargingCheck is true from a successful fastCharging until stopCharging, and
	 * is reset at once when no AC or USB charger is found.
	 */
	static boolean wifiCheck, btCheck, gpsCheck, mobDataCheck,
			isMasterSyncEnabled, chargingCheck = false;
	static BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
	static ImageView pluggedIcon;
	/**
	 * curBrightnessValue follows the seek bar and onResume, and onDestroy writes it back.
	 * curBrightnessValue2 holds the brightness saved just before fastCharging dims to 0, and
	 * stopCharging writes it back.
	 */
	static int mBatteryLevel, curBrightnessValue, curBrightnessValue2,
			curBrightnessValue3;
	public BroadcastReceiver batteryInfoReceiver;
	static AlertDialog alertDialog;
	static AlertDialog.Builder builder;
	public static ImageView ivBatteryAnim;
	static SharedPreferences prefs;
	/**
	 * One request code serves both permission paths; onRequestPermissionsResult and
	 * onActivityResult only act on this value.
	 */
	private final static int REQUEST_RUNTIME_PERMISSION = 123;
	static Activity act;
	boolean permission = false;
	static Handler sUpdateHandler;
	private static SeekBar seekBar;
	private static PublisherInterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fast_charger);

		// Must be assigned before requestWriteSettingsPermission, which writes the "permission" flag
		// into prefs.
		prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// On M and later this may open the system screen that grants this app the right to modify
		// settings. The answer arrives later in onActivityResult, so the flag can still be false
		// for the rest of onCreate.
		requestWriteSettingsPermission(FastCharger.this);
		act = FastCharger.this;
		imgMore = (ImageButton) findViewById(R.id.more);
		imgShare = (ImageButton) findViewById(R.id.share);
		imgShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The interstitial is shown only if one is already loaded; the share chooser opens
				// either way.
				InitAdmobInterstitial();
				showShareOption(
						act.getResources().getString(R.string.share_title),
						getApplicationContext().getPackageName());
			}
		});
		imgMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                actionView("market://developer?id=Example+Developer+Apps");
			}
		});

		InitAdmobBanner();
		toggleWifi = (ToggleButton) findViewById(R.id.wifiValue);
		toggle_bluetooth = (ToggleButton) findViewById(R.id.bluetoothValue);
		toggle_data = (ToggleButton) findViewById(R.id.dataValue);
		toggle_loc = (ToggleButton) findViewById(R.id.locValue);
		toggle_sync = (ToggleButton) findViewById(R.id.syncValue);
		toggle_stout = (ToggleButton) findViewById(R.id.screentimeoutValue);

		// Runs before toggleButtonCheck so that the buttons can be set to match the current radio
		// state. It sleeps one second on the UI thread.
		checkNetworkStatus();

		Intent intent;
		// Registering a null receiver just returns the sticky battery intent. The raw EXTRA_LEVEL
		// is used as a percentage without dividing by EXTRA_SCALE, and it is -1 when the extra is
		// absent.
		intent = registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		mBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		
		 // MyBatteryService is started on every creation of this activity.
		 startService(new Intent(this, MyBatteryService.class));

		 seekBar =(SeekBar) findViewById(R.id.seekBar2);
		 // 255 matches the 0 to 255 range of SCREEN_BRIGHTNESS, so progress can be written
		 // directly as a brightness value.
		 seekBar.setMax(255);
		// On a first launch curBrightnessValue is still 0 here. onResume, which runs after
		// onCreate, rereads the brightness but does not move the bar.
		seekBar.setProgress(curBrightnessValue);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

		 @Override
		 public void onStopTrackingTouch(SeekBar seekBar) {
		 // Brightness is written only when the user releases the bar. onProgressChanged only
		 // caches the value. Without the right to change system settings the write throws and is
		 // only logged.
		 try {
		 Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, curBrightnessValue);
		 } catch (Exception e) {
		 e.printStackTrace();
		 }
		 }
		
		 @Override
		 public void onStartTrackingTouch(SeekBar seekBar) {
		 }
		
		 @Override
		 public void onProgressChanged(SeekBar seekBar, int progress,
		 boolean fromUser) {
		// setProgress calls made in code also land here (fromUser false), so each programmatic
		// move of the bar overwrites curBrightnessValue.
		curBrightnessValue = progress;
		 }
		 });

		tvBatteryLevel = (TextView) findViewById(R.id.tvBatterypercentage);

		ivBatteryAnim = (ImageView) findViewById(R.id.ivbatteryAnim);
		BitmapDrawable frame1 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.asset1);
		BitmapDrawable frame2 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.asset2);
		BitmapDrawable frame3 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.asset3);
		BitmapDrawable frame4 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.asset4);
		BitmapDrawable frame5 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.asset5);

		// Five frames of 600 ms that loop, giving one 3000 ms cycle. fastCharging starts the
		// animation; nothing here stops it, and stopCharging only hides its view.
		mBatteryAnimation = new AnimationDrawable();
		mBatteryAnimation.addFrame(frame1, 600);
		mBatteryAnimation.addFrame(frame2, 600);
		mBatteryAnimation.addFrame(frame3, 600);
		mBatteryAnimation.addFrame(frame4, 600);
		mBatteryAnimation.addFrame(frame5, 600);
		mBatteryAnimation.setOneShot(false);

		batteries = (ImageView) findViewById(R.id.battery);
		BitmapDrawable frame6 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.b1);
		BitmapDrawable frame7 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.b2);
		BitmapDrawable frame8 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.b3);
		BitmapDrawable frame9 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.b4);
		BitmapDrawable frame10 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.b5);

		// Same timing as the first animation. fastCharging sets it as the background of batteries,
		// and stopCharging swaps batteries for the static icon in batteries1.
		mBatteryAnimation1 = new AnimationDrawable();
		mBatteryAnimation1.addFrame(frame6, 600);
		mBatteryAnimation1.addFrame(frame7, 600);
		mBatteryAnimation1.addFrame(frame8, 600);
		mBatteryAnimation1.addFrame(frame9, 600);
		mBatteryAnimation1.addFrame(frame10, 600);
		mBatteryAnimation1.setOneShot(false);

		tvFastCharger = (TextView) findViewById(R.id.tvFastCharger);

        // Created here because InitAdmobInterstitial dereferences it without a null check. Every
        // share, stop or exit needs this instance to exist.
        interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		 interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

		batteries1 = (ImageView) findViewById(R.id.battery1);
		tvTimeRemaining = (TextView) findViewById(R.id.time_remaining);
		tvUntilWhat = (TextView) findViewById(R.id.until_what);
		onBtn = (Button) findViewById(R.id.btnStart);
		offBtn = (Button) findViewById(R.id.btnStop);

		Typeface customFont = Typeface.createFromAsset(getAssets(),
				"Roboto-Thin.ttf");

		tvFastCharger.setTypeface(customFont);
		tvTimeRemaining.setTypeface(customFont);
		tvTimeRemaining.setTextColor(Color.WHITE);
		tvUntilWhat.setTypeface(customFont);

		// A level of 57 shows as "57 %". If the extra was missing, this shows "-1 %".
		tvBatteryLevel.setText(mBatteryLevel + " %");

		// Chooses the static battery icon for mBatteryLevel.
		batteryLevel();

		// Runs before any OnCheckedChangeListener is attached, so flipping buttons here only
		// brings the UI in line and does not switch radios or open settings screens. Because
		// toggle flips the state, this assumes the layout starts the buttons unchecked.
		toggleButtonCheck();

		onBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fastCharging();
			}
		});

		offBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopCharging();
			}
		});

		// *****************************************Switch Buttons
		// ******************************************//
		 toggle_stout.setOnCheckedChangeListener(new
		 OnCheckedChangeListener() {
		
		 @Override
		 public void onCheckedChanged(CompoundButton buttonView,
		 boolean isChecked) {
		 }
		 });

		// Also fires for programmatic toggles, such as those in stopCharging, so toggling the
		// button is enough to switch Wi-Fi.
		toggleWifi.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				WifiManager wifi = (WifiManager) act
						.getSystemService(WIFI_SERVICE);
				if (isChecked) {
					wifi.setWifiEnabled(true);
				} else {
					wifi.setWifiEnabled(false);
				}
			}
		});

		// Enable is called even when the adapter is already on. Disable is only called when it is
		// on.
		toggle_bluetooth
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							bluetooth.enable();
						} else {
							if (bluetooth.isEnabled()) {
								bluetooth.disable();
							}
						}
					}
				});
		// Opens location settings on every change in either direction, including toggles made by
		// the GPS dialog and by onActivityResult. The screen returns with request code 0, which
		// onActivityResult handles by rereading the GPS state.
		toggle_loc.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				Intent callGPSSettingIntent = new Intent(
						android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(callGPSSettingIntent, 0);
			}
		});

		// Both branches open the same data usage screen, so the user changes mobile data there.
		// The catch covers devices where that settings component does not exist.
		toggle_data
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					private Object context;

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							try {
								Intent intent = new Intent();
								intent.setComponent(new ComponentName(
										"com.android.settings",
										"com.android.settings.Settings$DataUsageSummaryActivity"));
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								Intent intent = new Intent();
								intent.setComponent(new ComponentName(
										"com.android.settings",
										"com.android.settings.Settings$DataUsageSummaryActivity"));
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});

		// Applies to all accounts at once. fastCharging also calls the same API directly, so the
		// button state and the real setting can briefly differ.
		toggle_sync.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ContentResolver.setMasterSyncAutomatically(true);
				} else {
					ContentResolver.setMasterSyncAutomatically(false);
				}
			}
		});
		// **************************************** Switch Buttons End
		// **************************************** //

		// Registered last: the receiver reads the views and flags assigned above, and a host may
		// deliver the sticky battery broadcast inside this call.
		batteryInfoReceiver = new FastChargingReciever();
		registerReceiver(batteryInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

 /**
  * Reverses fastCharging using the flags from the last checkNetworkStatus. A feature is only
  * turned back on if it was on when charging started; nothing is turned off here.
  */
 public static void stopCharging() {
        try {
            // Brightness mode goes to automatic only with the permission flag. The timeout and
            // brightness writes further down are not gated by the flag and depend on the catch
            // instead.
            if (prefs.getBoolean("permission", false)) {
                Settings.System.putInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                curBrightnessValue = Settings.System.getInt(
                        act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        //*********************************************
        InitAdmobInterstitial();

		// Cleared before the UI swap so that chargingCheck is already false by the time the
		// batteryFull dialog appears.
		chargingCheck = false;
		onBtn.setVisibility(View.VISIBLE);
		offBtn.setVisibility(View.GONE);
		ivBatteryAnim.setVisibility(View.GONE);// Fast charger Animation
		batteries.setVisibility(View.GONE);
		batteries1.setVisibility(View.VISIBLE);

		// If the button was unchecked, toggling it fires its listener, which enables Wi-Fi a
		// second time.
		if (wifiCheck) {
			WifiManager wifi = (WifiManager) act
					.getSystemService(WIFI_SERVICE);
			wifi.setWifiEnabled(true);
			if (!toggleWifi.isChecked()) {
				toggleWifi.toggle();
			}
		}

		if (btCheck) {
			bluetooth.enable();
			if (!toggle_bluetooth.isChecked()) {
				toggle_bluetooth.toggle();
			}
		}

		// Reflection does the switching; toggling the button also opens the data usage screen
		// through its listener.
		if (mobDataCheck) {
			turnOnDataConnection(true, act);
			if (!toggle_data.isChecked()) {
				toggle_data.toggle();
			}
		}

		try {
			// 60000 ms, a one-minute screen timeout.
			Settings.System.putInt(act.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, 60000);

			Settings.System.putInt(act.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, curBrightnessValue2);
			// setProgress runs onProgressChanged, so curBrightnessValue also becomes
			// curBrightnessValue2, and onDestroy will restore that value.
			seekBar.setProgress(curBrightnessValue2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The listener on this button does nothing, so this only changes the button's look.
		if (!toggle_stout.isChecked()) {
			toggle_stout.toggle();
		}

		// Checking the button fires its listener, which turns master sync back on. It may already be
		// checked, when a full battery stops charging before fastCharging unchecked it.
		if (isMasterSyncEnabled) {
			toggle_sync.setChecked(true);
		}
	}

	/**
	 * Makes the buttons match the flags from checkNetworkStatus. It then sets the screen timeout
	 * from the timeout button: 60000 ms when it was checked (and is now unchecked), otherwise
	 * 15000 ms.
	 */
	public void toggleButtonCheck() {

		if (wifiCheck) {
			toggleWifi.toggle();
		}

		if (btCheck) {
			toggle_bluetooth.toggle();
		}

		if (gpsCheck) {
			toggle_loc.toggle();
		}

		if (mobDataCheck) {
			toggle_data.toggle();
		}

		if (isMasterSyncEnabled) {
			toggle_sync.toggle();
		}

		// The same timeout choice is repeated in fastCharging.
		if (toggle_stout.isChecked()) {
			toggle_stout.toggle();
			try {
				Settings.System.putInt(act.getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT, 60000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// 15000 ms, the shortest screen timeout that the system settings offer.
				Settings.System.putInt(act.getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT, 15000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Either hands over to batteryFull at 100% or, with AC or USB power, starts the power-saving
	 * state. Without a charger it undoes its first steps and asks the user to connect one.
	 */
	public static void fastCharging() {
		chargingCheck = true;
		// batteryLevel and pluggedValue are static fields of the receiver, so they hold whatever
		// its last update stored.
		if (FastChargingReciever.batteryLevel == 100) {
			// Nothing is dimmed here, so the brightness that stopCharging restores is the current one.
			curBrightnessValue2 = Settings.System.getInt(act.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, curBrightnessValue2);
			batteryFull();
		} else {

			// ***************************Method to start Battery Animation****************************
			
			onBtn.setVisibility(View.GONE);
			offBtn.setVisibility(View.VISIBLE);

			// Only AC and USB count. Wireless charging and the unplugged value 0 both reach the
			// connect-charger dialog.
			if (FastChargingReciever.pluggedValue == BatteryManager.BATTERY_PLUGGED_AC
					|| FastChargingReciever.pluggedValue == BatteryManager.BATTERY_PLUGGED_USB) {

					// The snapshot is taken before anything is switched off, so stopCharging
					// restores what was on at this press. A new press takes a new snapshot, except
					// mobDataCheck, which this call never sets back to false.
					checkNetworkStatus();// Check Network Status

					// Shows the fast-charging animation view and starts the looping animation on
					// it.
					ivBatteryAnim.setVisibility(View.VISIBLE);// set fast
																// charger
																// animation
																// visible
					ivBatteryAnim.setBackgroundDrawable(mBatteryAnimation);
					mBatteryAnimation.start();

					batteries.setVisibility(View.VISIBLE);
					batteries1.setVisibility(View.GONE);

					batteries.setBackgroundDrawable(mBatteryAnimation1); // animation
																			// right
																			// side
					mBatteryAnimation1.start();
					// *************************

					if (mobDataCheck) {
						// The positive button carries the "no" label and the negative button
						// carries "yes". Only the "yes" handler switches data off, and it clears
						// mobDataCheck first so that stopCharging will not switch data back on.
						final AlertDialog alertMobDataDialog = new AlertDialog.Builder(
								act).create();
						// setting Dialog Icon
						alertMobDataDialog.setIcon(act.getResources()
								.getDrawable(R.drawable.icon));
						// Setting Dialog Cancelable
						alertMobDataDialog.setCancelable(false);
						// Setting Dialog Title
						alertMobDataDialog.setTitle(act.getResources()
								.getString(R.string.mobile_data_title));
						// Setting Dialog Button No
						alertMobDataDialog.setButton(DialogInterface.BUTTON_POSITIVE,
								act.getResources().getString(R.string.no),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						// Setting Dialog Button Yes
						alertMobDataDialog.setButton(
								DialogInterface.BUTTON_NEGATIVE, act
										.getResources().getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Unchecking toggle_data fires its listener, which opens
										// the data usage screen on top of the reflective
										// switch-off.
										mobDataCheck = false;
										if (toggle_data.isChecked()) {
											toggle_data.toggle();
										}
										turnOnDataConnection(false, act);
										dialog.cancel();
									}
								});
						// Showing Alert Dialog
						alertMobDataDialog.show();
					}// MobDataEnd

					// Bluetooth is switched off without asking. btCheck was captured just before,
					// so stopCharging re-enables it.
					try {
						if (bluetooth.isEnabled()) {
							bluetooth.disable();
							if (toggle_bluetooth.isChecked()) {
								toggle_bluetooth.toggle();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// ************************
					if (gpsCheck) {
						// "Yes" only flips toggle_loc. Its listener opens location settings, where
						// the user must turn GPS off.
						final AlertDialog alertDialogGPS = new AlertDialog.Builder(
								act).create();
						// setting Dialog Icon
						alertDialogGPS.setIcon(act.getResources().getDrawable(
								R.drawable.icon));
						// Setting Dialog Cancelable
						alertDialogGPS.setCancelable(false);
						// Setting Dialog Title
						alertDialogGPS.setTitle("Are you want to Turn Off GPS?");
						// Setting Dialog Button No
						alertDialogGPS.setButton(DialogInterface.BUTTON_POSITIVE, act
								.getResources().getString(R.string.no),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						// Setting Dialog Button Yes
						alertDialogGPS.setButton(DialogInterface.BUTTON_NEGATIVE, act
								.getResources().getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// gpsCheck is not changed here, so stopCharging does not
										// act on GPS.
										toggle_loc.toggle();
									}
								});
						// Showing Alert Dialog
						alertDialogGPS.show();
					}

					try {
						// Saves the current brightness before dimming to 0. If reading or writing
						// throws, for example without the settings permission, the rest of the
						// block is skipped and curBrightnessValue2 keeps its old value.
						curBrightnessValue2 = android.provider.Settings.System
								.getInt(act.getContentResolver(),
										Settings.System.SCREEN_BRIGHTNESS);

						Settings.System.putInt(act.getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS, 0);
						// As in stopCharging, this also sets curBrightnessValue to 0 through
						// onProgressChanged, so onDestroy during charging writes 0 back.
						seekBar.setProgress(0);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The same timeout rule as toggleButtonCheck: 60000 ms if the button was
					// checked (and is now unchecked), 15000 ms otherwise.
					if (toggle_stout.isChecked()) {
						toggle_stout.toggle();
						try {
							Settings.System.putInt(act.getContentResolver(),
									Settings.System.SCREEN_OFF_TIMEOUT, 60000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							Settings.System.putInt(act.getContentResolver(),
									Settings.System.SCREEN_OFF_TIMEOUT,
									15000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Unchecking fires the sync listener. The direct call below switches sync off
					// even if the button was already unchecked. isMasterSyncEnabled was recorded
					// earlier, so stopCharging can restore it.
					if (toggle_sync.isChecked()) {
						toggle_sync.toggle();
					}
					ContentResolver.setMasterSyncAutomatically(false);

					List<ApplicationInfo> packages;
					PackageManager pm;
					// Flags 0 returns every installed application, which the loop below filters.
					pm = act.getPackageManager();
					// get a list of installed apps.
					packages = pm.getInstalledApplications(0);

					ActivityManager mActivityManager = (ActivityManager) act
							.getSystemService(Context.ACTIVITY_SERVICE);

					// killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and
					// only affects processes the system treats as background. Foreground apps keep
					// running.
					for (ApplicationInfo packageInfo : packages) {
						// System apps are skipped.
						if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM)
								== ApplicationInfo.FLAG_SYSTEM)
							continue;
						// Skips this app's own package so the call does not target its own
						// process.
						if (packageInfo.packageName.equals(act.getPackageName()))
							continue;
						// killBackgroundProcesses: Invokes killBackgroundProcesses
						// from the ActivityManager class
						mActivityManager
								.killBackgroundProcesses(packageInfo.packageName);
					}

				} else {
					// Reverts the flag and the button swap made above, because charging did not start.
					chargingCheck = false;
					// Shows an OK-only dialog asking the user to connect a charger; no other state
					// has been changed at this point.
					onBtn.setVisibility(View.VISIBLE);
					offBtn.setVisibility(View.GONE);
					builder = new AlertDialog.Builder(act);
					// Set the dialog title
					builder.setTitle(act.getResources().getString(
							R.string.connectcharger_title));
					// Set the dialog icon
					builder.setIcon(R.drawable.icon);
					// The message
					builder.setMessage(act.getResources().getString(
							R.string.connectcharger_subtitle));
					// Customize the dialog
					builder.setCancelable(false);
					// Set the positive button and its listener
					builder.setPositiveButton(act.getResources()
							.getString(R.string.ok), null);
					// Create the dialog and show it
					alertDialog = builder.create();
					alertDialog.show();
				}
		}
	}

	/**
	 * method to set battery icon level
	 * 
	 */
	public static void batteryLevel() {
		// Twenty-point bands: 57 selects b3 and 85 selects b5. Levels 0, 100 and -1 match no band
		// and leave the icon as it was.
		if (mBatteryLevel > 0 && mBatteryLevel <= 20) {
			batteries1.setBackgroundResource(R.drawable.b1);
		} else if (mBatteryLevel > 20 && mBatteryLevel <= 40) {
			batteries1.setBackgroundResource(R.drawable.b2);
		} else if (mBatteryLevel > 40 && mBatteryLevel <= 60) {
			batteries1.setBackgroundResource(R.drawable.b3);
		} else if (mBatteryLevel > 60 && mBatteryLevel <= 80) {
			batteries1.setBackgroundResource(R.drawable.b4);
		} else if (mBatteryLevel > 80 && mBatteryLevel <= 99) {
			batteries1.setBackgroundResource(R.drawable.b5);
		}

	}

	/**
	 * Method to show battery info if battery 100.
	 */
	public static void batteryFull() {
		// Settings are restored before the dialog appears. Pressing OK then opens the exit
		// confirmation.
		stopCharging();// Stop Charging FastCharger End

		// This local dialog shadows the static alertDialog field, so the field is not changed
		// here.
		final AlertDialog alertDialog = new AlertDialog.Builder(act).create();
		alertDialog
				.setIcon(act.getResources().getDrawable(R.drawable.icon));
		// Setting Dialog Cancelable
		alertDialog.setCancelable(false);
		// Setting Dialog Title
		alertDialog.setTitle(act.getResources()
				.getString(R.string.battery_full));
		// Setting Dialog Button
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, act.getResources()
				.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exit();
						dialog.cancel();
					}
				});
		// Showing Alert Dialog
		alertDialog.show();

	}

	/**
	 * Opens the URL only when some network reports CONNECTED. Both the offline case and a failure
	 * to start an activity show the same toast.
	 */
	private void actionView(String url) {
		if (isConnectedToInternet()) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			} catch (Exception e) {
				Toast.makeText(
						this,
						act.getResources().getString(
								R.string.internet_connection_title),
						Toast.LENGTH_SHORT).show();
			}
		} else
			Toast.makeText(
					this,
					act.getResources().getString(
							R.string.internet_connection_title),
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns true if any network in the list is CONNECTED; the loop does not stop at the first
	 * match. Any exception leaves the result false.
	 */
	private boolean isConnectedToInternet() {
		boolean isInternetConnected = false;
		try {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			if (conMgr != null) {
				NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
				if (netInfo != null) {
					// getAllNetworkInfo lists every network type the device supports, so one
					// connected type is enough.
					for (int i = 0; i < netInfo.length; i++) {
						if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
							isInternetConnected = true;
						}
					}
				}
			}
		} catch (Exception e) {
			// do nothing
		}
		return isInternetConnected;
	}

	/**
	 * Switches mobile data through hidden framework members found by reflection. It reads system
	 * services through act rather than ctx, and returns true whether or not the calls succeed.
	 */
	static boolean turnOnDataConnection(boolean enabled, Activity ctx) {
		try {
			// Only on API 8 is the telephony interface's enableDataConnectivity also invoked. This
			// is done before the general path below, whatever the value of enabled.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
				TelephonyManager telephonyService = (TelephonyManager) act
						.getSystemService(TELEPHONY_SERVICE);

				Method m = Class.forName(
						telephonyService.getClass().getName()).getDeclaredMethod(
						"getITelephony");

				m.setAccessible(true);
				Object telephonyInterface = m.invoke(telephonyService);

				Class telephonyInterfaceClass = Class.forName(telephonyInterface
						.getClass().getName());
				Method enableDataConnectivity = telephonyInterfaceClass
						.getDeclaredMethod("enableDataConnectivity");

				enableDataConnectivity.setAccessible(false);
				enableDataConnectivity.invoke(telephonyInterface);

			}

			// The general path reads the private mService field of ConnectivityManager and invokes
			// its setMobileDataEnabled(boolean) with the requested state.
			final ConnectivityManager conman = (ConnectivityManager) act
					.getSystemService(CONNECTIVITY_SERVICE);

			final Class conmanClass = Class.forName(conman.getClass().getName());
			final Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");

			iConnectivityManagerField.setAccessible(true);

			final Object iConnectivityManager = iConnectivityManagerField
					.get(conman);
			final Class iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			final Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);

			setMobileDataEnabledMethod.setAccessible(true);

			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);

		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions are printed and true is returned anyway, so callers cannot tell whether
			// data was switched.
			return true;
		}

		return true;
	}

	/**
	 * Builds the share text from the greeting string, a newline, the title, a store URL with the
	 * package name and a query suffix. No separator is placed between the title and the URL.
	 * Returns the text that was sent.
	 */
	private String showShareOption(String sharetitle, String packagename) {
		String shareBody = "";

		shareBody = shareBody + act.getResources().getString(R.string.hey)
				+ "\n";
		shareBody = shareBody + sharetitle;
		// The package name is appended directly after this prefix to form the listing address.
		shareBody = shareBody + "https://play.google.com/store/apps/details?id=";
		shareBody = shareBody + packagename;
		shareBody = shareBody + "&feature=search_result";

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, act.getResources()
				.getString(R.string.share_using)));

		return shareBody;
	}

	/**
	 * super runs first. If unregistering throws, the brightness write and the seek bar update are
	 * both skipped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Throws if the receiver was never registered, and the catch then swallows it.
			unregisterReceiver(batteryInfoReceiver);
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, curBrightnessValue);
			seekBar.setProgress(curBrightnessValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With the permission flag, this switches brightness to manual mode and records the current
	 * level. That level becomes the default that onDestroy restores until the seek bar changes it.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Without the flag this whole block is skipped, leaving curBrightnessValue as it was.
			if (prefs.getBoolean("permission", false)) {
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		 curBrightnessValue = Settings.System.getInt(
		 act.getContentResolver(),
		 Settings.System.SCREEN_BRIGHTNESS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
	}

	/**
	 * Stores true in prefs as soon as the right is found. It never stores false, so a right
	 * revoked later still reads as granted here.
	 */
	public void requestWriteSettingsPermission(Activity activity) {
        boolean permission = false;
        // On M and later WRITE_SETTINGS is granted through canWrite, not through the runtime
        // permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = Settings.System.canWrite(activity);
        } else {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS);
            if (result == PackageManager.PERMISSION_GRANTED) {
                permission = true;
            } else {
                permission = false;
            }
        }

        // commit writes synchronously, so the flag is saved before the calling code continues.
        if (permission) {
            prefs.edit().putBoolean("permission", true).commit();
        } else {
            // The M-and-later path opens the settings screen for this package, and its result
            // reaches onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, REQUEST_RUNTIME_PERMISSION);
                } catch (Exception e) {
                	e.printStackTrace();
                }
            } else {
                // Before M the runtime request is answered in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS},
                        REQUEST_RUNTIME_PERMISSION);
            }
        }
    }

	/**
	 * Only the first result is checked, because only WRITE_SETTINGS is requested.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RUNTIME_PERMISSION) {
            // A denial leaves the stored flag unchanged; the flag is never reset to false.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefs.edit().putBoolean("permission", true).commit();
            }
        }
    }

	/**
	 * The first branch records a granted write-settings right. Every other result, including the
	 * location-settings return with code 0 and a refused write-settings request, reaches the GPS
	 * resync.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The && short-circuits, so canWrite is only evaluated for REQUEST_RUNTIME_PERMISSION,
		// which is issued only from the M-and-later branch of requestWriteSettingsPermission.
		if (requestCode == REQUEST_RUNTIME_PERMISSION && Settings.System.canWrite(this)) {
				prefs.edit().putBoolean("permission", true).commit();
				Log.d("TAG", "CODE_WRITE_SETTINGS_PERMISSION success");
		} else {
				// The GPS resync only runs when the permission flag is already true.
				try {
					if (prefs.getBoolean("permission", false)) {
						String gpsprovider = Settings.Secure.getString(
								getContentResolver(),
								Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

						// LOCATION_PROVIDERS_ALLOWED is a comma-separated provider list, so GPS
						// counts as on when "gps" appears in it.
						if (gpsprovider.contains("gps")) {// if gps is enabled
							gpsCheck = true;
						} else {
							gpsCheck = false;
						}

						// A toggle here fires the location listener, which opens location settings
						// again.
						if (gpsCheck) {
							if (!toggle_loc.isChecked()) {
								toggle_loc.toggle();
							}
						} else {
							if (toggle_loc.isChecked()) {
								toggle_loc.toggle();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Replaces the default finish with the quit dialog, so back never closes the activity
	 * directly.
	 */
	@Override
	public void onBackPressed() {
		exit();
	}

	/**
	 * The fixed notification id 1 makes each call replace the previous notification. level 57
	 * gives a title of "57% " plus the app name.
	 */
	public static void Notify(int level, Context context,String notificationTitle) {
		try {
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context)
					.setSmallIcon(R.drawable.notify)
					.setContentTitle(
							level
									+ "% "
									+ context.getResources().getString(
											R.string.app_name)).setContentText(notificationTitle);
			// Creates an Intent for the Activity
			Intent notifyIntent = new Intent(context, FastCharger.class);

			// addParentStack uses the parent declared for this activity in the manifest, so back
			// from a notification tap goes to that parent.
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

			// Adds the back stack for the Intent (but not the Intent itself)
			stackBuilder.addParentStack(FastCharger.class);

			// Adds the Intent that starts the Activity to the top of the stack
			stackBuilder.addNextIntent(notifyIntent);
			// Request code 0 with FLAG_UPDATE_CURRENT means each call updates one shared
			// PendingIntent instead of creating a new one.
			mBuilder.setContentIntent(stackBuilder.getPendingIntent(
					0, PendingIntent.FLAG_UPDATE_CURRENT));
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// mId allows you to update the notification later on.
			mNotificationManager.notify(1, mBuilder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Quit dialog that cannot be dismissed by back or an outside tap. Yes shows a loaded
	 * interstitial and finishes act, No dismisses, and the neutral button opens the app's store
	 * page.
	 */
	public static void exit() {
		final AlertDialog alertDialog = new AlertDialog.Builder(act).create();
		// Setting Dialog Icon
		alertDialog.setIcon(act.getResources().getDrawable(R.drawable.icon));
		// Setting Dialog Cancelable
		alertDialog.setCancelable(false);
		// Setting Dialog Title
		alertDialog.setTitle(act.getResources().getString(R.string.quit_message));
		// Setting Dialog Button Yes
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				act.getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					// The interstitial is requested before finish, so a loaded ad appears after
					// the activity starts closing.
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						InitAdmobInterstitial();
						act.finish();
					}
				});
		// Setting Dialog Button No
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				act.getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		// Setting Dialog Button Neutral
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				act.getResources().getString(R.string.rate_us),
				new DialogInterface.OnClickListener() {
					// Tries the web listing first. If no activity handles it, the market scheme is
					// used, and a failure there is not caught.
					public void onClick(DialogInterface dialog, int which) {
						try {
							act.startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("https://play.google.com/store/apps/details?id="
											+ act.getApplication()
													.getPackageName())));
						} catch (ActivityNotFoundException e) {
							// Fallback for when no activity can handle the web address.
							act.startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id="
											+ act.getApplication()
													.getPackageName())));
						}
					}
				});
		// Showing Alert Dialog
		alertDialog.show();

	}

	/**
	 * Captures the radio and sync state that stopCharging later restores. mobDataCheck is only ever
	 * set to true here, so once true it stays true until the mobile-data dialog clears it. wifiCheck,
	 * btCheck and gpsCheck are overwritten on every successful call.
	 */
	public static void checkNetworkStatus() {
		// Any exception skips the remaining checks, so the flags after the failing line keep their
		// previous values.
		try {
			ConnectivityManager connManager = (ConnectivityManager) act
					.getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (wifi.isConnected()) {
				wifiCheck = true;
			} else {
				wifiCheck = false;
			}

			// Blocks the calling thread for one second. Both callers, onCreate and fastCharging,
			// run on the UI thread.
			Thread.sleep(1000);

			NetworkInfo mobile = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Connecting also counts as on, so a link that is still coming up is recorded as
			// mobile data in use.
			if (mobile.isConnectedOrConnecting()) {
				mobDataCheck = true;
			}

			// A fresh adapter lookup is used here rather than the static bluetooth field.
			if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
				btCheck = true;
			} else {
				btCheck = false;
			}

			String gpsprovider = Settings.Secure.getString(
					act.getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

			if (gpsprovider.contains("gps")) {// if gps is enabled
				gpsCheck = true;
			} else {
				gpsCheck = false;
			}

			// Read last, so an exception in any earlier check leaves the old sync flag in place.
			isMasterSyncEnabled = ContentResolver.getMasterSyncAutomatically();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads a banner into the layout's bottom ad view; it must be called after setContentView.
	 */
	private void InitAdmobBanner() {
		AdView mAdView = (AdView) FastCharger.this
				.findViewById(R.id.adViewBottom);
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * When an ad is loaded, it is shown and the next one is requested; otherwise only a request is
	 * made, so a later call can show it. It needs the instance that onCreate created.
	 */
	private static void InitAdmobInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
		} else {
			interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
		}
	}

}
