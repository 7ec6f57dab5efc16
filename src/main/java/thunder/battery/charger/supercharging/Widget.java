/*
 * App widget whose button opens the FastCharger activity when tapped. onUpdate binds the button to
 * a broadcast with no action, sent back to this same receiver. onReceive treats an intent without
 * an action as that tap: it rebinds the button and launches the activity. It then passes every
 * intent to the base class, which routes standard widget broadcasts to onUpdate.
 */
package thunder.battery.charger.supercharging;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {
    private void updateWidget(Context context) throws InterruptedException {
        // This is the same explicit broadcast without an action as in onUpdate, so the button
        // still works after this refresh.
        PendingIntent intent = PendingIntent.getBroadcast(context,0,
                new Intent(context,Widget.class),0);
        RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.widget_button_layout);
        views.setOnClickPendingIntent(R.id.widget_button,intent);
        Intent intent1 = new Intent(context,FastCharger.class);
        // A receiver is not an Activity, so starting an activity from its context needs the
        // new-task flag.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Updating by component applies the views to every placed instance of this widget.
        ComponentName componentName = new ComponentName(context,getClass());
        manager.updateAppWidget(componentName,views);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // the widget button sends a broadcast without an action
        if(intent.getAction()==null){
            try {
                updateWidget(context);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }
        // Runs for every intent, so system widget broadcasts still reach onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        PendingIntent intent = PendingIntent.getBroadcast(context,0,
                new Intent(context,Widget.class),0);
        RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.widget_button_layout);
        views.setOnClickPendingIntent(R.id.widget_button,intent);
        appWidgetManager.updateAppWidget(appWidgetIds,views);
    }
}
