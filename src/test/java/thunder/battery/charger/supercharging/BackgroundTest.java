/*
 * Runs under Robolectric to check MyBatteryService's notification, the power-connected start of
 * FastCharger, the widget button and the date text from SetDateAndDaySetter. The helpers read what
 * the shadowed notification manager and application recorded. The tests idle the main looper so
 * that queued broadcasts and clicks have run before the asserts.
 */
package thunder.battery.charger.supercharging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

/** The background service, the home-screen widget and the date setter. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private String notification() {
		// The title and text of notification 1 are joined as "title: text" so that one assertion
		// can check both.
		Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
		return shadowOf(shown).getContentTitle() + ": " + shadowOf(shown).getContentText();
	}

	private String nextStarted() {
		// Each call takes the next recorded start off the application's queue, so repeated calls
		// see successive starts.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void serviceNotifiesTheLevelAndAlertsUnderTenPercentUnlessFastCharging() {
		// chargingCheck is static and survives other tests, so it is set before anything runs.
		// With it false, 9% gets the low-battery text.
		FastCharger.chargingCheck = false;
		Robolectric.buildService(MyBatteryService.class).create();

		Screen.broadcast(57, 0);
		assertEquals("57% Fast Charger: Battery level", notification());
		Screen.broadcast(9, 0);
		assertEquals("9% Fast Charger: Battery low, connect the charger", notification());
		// 10% is the boundary: the charger request appears only below ten.
		Screen.broadcast(10, 0);
		assertEquals("10% Fast Charger: Battery level", notification());
		// With fast charging on and the charger in, the same 9% gives the plain level text.
		FastCharger.chargingCheck = true;
		Screen.broadcast(9, BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals("9% Fast Charger: Battery level", notification());
	}

	@Test
	public void powerConnectedOpensTheScreen() {
		Robolectric.buildService(MyBatteryService.class).create();
		// sendBroadcast only queues delivery. Idling the main looper runs the receivers before the
		// started activity is read.
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FastCharger.class.getName(), nextStarted());
	}

	@Test
	public void widgetTapOpensTheScreenAndRebindsTheButton() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int widget = widgets.createWidget(Widget.class, R.layout.widget_button_layout);

		// Tapping twice checks that the button still opens the screen after the first tap rebinds
		// it.
		for (int tap = 0; tap < 2; tap++) {
			widgets.getViewFor(widget).findViewById(R.id.widget_button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(FastCharger.class.getName(), nextStarted());
		}
	}

	@Test
	public void dateHasItsOrdinalSuffixAsASmallerSuperscriptAndTheWeekday() {
		TextView date = new TextView(app), day = new TextView(app);
		new SetDateAndDaySetter(app, date, day).setDateAndDay();

		LocalDate today = LocalDate.now();
		int d = today.getDayOfMonth();
		// Days 10 to 19 and days ending in 0 or 4 to 9 take "th"; otherwise the last digit picks
		// the suffix. So 1 gives "st", 22 gives "nd", 23 gives "rd" and 12 gives "th".
		String suffix = d / 10 == 1 || d % 10 > 3 || d % 10 == 0 ? "th" : new String[] { "st", "nd", "rd" }[d % 10 - 1];
		assertEquals(d + suffix + ", " + today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " "
				+ today.getYear(), date.getText().toString());
		Spanned text = (Spanned) date.getText();
		// The first superscript span must cover exactly the suffix and nothing else.
		SuperscriptSpan superscript = text.getSpans(0, text.length(), SuperscriptSpan.class)[0];
		assertEquals(suffix, text.subSequence(text.getSpanStart(superscript), text.getSpanEnd(superscript)).toString());
		assertEquals(today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), day.getText().toString());
	}
}
