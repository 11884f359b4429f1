/*
 * Keeps a page's reminders in a preferences file so they outlast the page: schedule sets a daily
 * repeating alarm whose PendingIntent carries a text and saves the id in a set, and cancel removes
 * both. The alarm's broadcast reaches ReminderReceiver, which builds the notification from the
 * intent's extras. Texts and the turn counter live only in memory, so no reminder is made before
 * setItems. Every public call except setItems and release ends by sending the page the sorted ids
 * as a JSON array string.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.quavafen.stepaward.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The local reminders of a web page. The page gives the texts (setItems). A message id that it registers or
 * binds gets a reminder a day later and each day after: an alarm that shows one of the texts, in turn, as a
 * notification. push shows one now, unregister cancels a reminder, and an alias holds one reminder, so that
 * binding it again cancels the one it had. Each call answers the page with the ids that have a reminder.
 */
public class PushStateManager {

    private static final String PREFS = "web_push_reminders";
    private static final String KEY_IDS = "ids";
    private static final String KEY_ALIAS = "alias_";
    private static final String CHANNEL = "web_push";

    private final Context context;
    private final SharedPreferences prefs;
    private final List<PushItem> items = new ArrayList<>();
    /**
     * Null after release, and answer then sends nothing.
     */
    private JsCallable page;
    /**
     * Grows with each use and is taken modulo the list size, so the texts go round in order.
     */
    private int next;

    public PushStateManager(Context context, JsCallable page) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.page = page;
    }

    /**
     * The turn counter is not reset, so the turn goes on from where it was, modulo the new size.
     */
    public void setItems(List<PushItem> pushItems) {
        items.clear();
        items.addAll(pushItems);
    }

    public void register(String msgId) {
        schedule(msgId);
        answer();
    }

    public void bind(String alias, String msgId) {
        String old = prefs.getString(KEY_ALIAS + alias, null);
        // Binding the id that the alias already holds keeps it, and scheduling it again replaces
        // its alarm.
        if (old != null && !old.equals(msgId)) {
            cancel(old);
        }
        prefs.edit().putString(KEY_ALIAS + alias, msgId).apply();
        schedule(msgId);
        answer();
    }

    public void push(String msgId) {
        if (!items.isEmpty()) {
            // Shown at once, without an alarm; it uses the id's notification number, so it
            // replaces a reminder of that id that is still shown.
            ReminderReceiver.show(context, withNextItem(reminderIntent(msgId)));
        }
        answer();
    }

    public void unregister(String msgId) {
        cancel(msgId);
        answer();
    }

    public void refresh() {
        answer();
    }

    /** The page is gone: it is answered no more. Its reminders stay. */
    public void release() {
        page = null;
        // With no texts, a later register or bind that comes before setItems schedules nothing.
        items.clear();
    }

    private void schedule(String msgId) {
        if (items.isEmpty()) {
            return;
        }
        // Request code 0 for all: the intents differ by data URI, so each id has its own
        // PendingIntent, and FLAG_UPDATE_CURRENT puts the new extras in when an id is scheduled
        // again.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, withNextItem(reminderIntent(msgId)),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The first alarm goes off a day from now, then daily; each firing delivers the intent as
        // built here, so it shows the text picked now, and setting it again replaces the alarm
        // rather than adding one.
        alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, operation);
        Set<String> ids = ids();
        ids.add(msgId);
        prefs.edit().putStringSet(KEY_IDS, ids).apply();
    }

    private void cancel(String msgId) {
        // FLAG_NO_CREATE finds the id's PendingIntent without making one, matching by data URI
        // since extras do not count; null means no alarm of this id.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, reminderIntent(msgId),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (operation != null) {
            alarmManager().cancel(operation);
            // With the PendingIntent cancelled too, a later lookup of this id finds nothing.
            operation.cancel();
        }
        // The id leaves the saved set even when it had no alarm.
        Set<String> ids = ids();
        ids.remove(msgId);
        prefs.edit().putStringSet(KEY_IDS, ids).apply();
    }

    private void answer() {
        if (page != null) {
            // Sorted through a TreeSet so the page gets a stable order, such as ["a1","b2"],
            // whatever order the saved set holds.
            page.call(new JSONArray(new TreeSet<>(ids())).toString());
        }
    }

    private Set<String> ids() {
        // Copied because a set from getStringSet must not be changed in place; the changed copy is
        // saved as a new set.
        return new HashSet<>(prefs.getStringSet(KEY_IDS, new HashSet<>()));
    }

    private Intent reminderIntent(String msgId) {
        // Id abc gives reminder:abc, which keeps the intents of different ids apart and lets the
        // receiver read the id back.
        return new Intent(context, ReminderReceiver.class).setData(Uri.fromParts("reminder", msgId, null));
    }

    private Intent withNextItem(Intent intent) {
        // With three texts and next at 4, this picks index 4 % 3 = 1 and next becomes 5; an empty
        // list would throw, so callers check first.
        PushItem item = items.get(next++ % items.size());
        return intent.putExtra("title", item.getTitle())
                .putExtra("content", item.getContent())
                .putExtra("url", item.getUrl());
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /** Shows a reminder when its alarm goes off; the notification opens the reminder's link, or the app. */
    public static class ReminderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            show(context, intent);
        }

        static void show(Context context, Intent reminder) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O, and creating an existing channel again with the
            // same values does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                        context.getString(R.string.web_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
            }
            String url = reminder.getStringExtra("url");
            // With no link, the app's launch intent is used; if that is null, the notification has
            // no tap action.
            Intent open = TextUtils.isEmpty(url)
                    ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle(reminder.getStringExtra("title"))
                    .setContentText(reminder.getStringExtra("content"))
                    .setAutoCancel(true);
            if (open != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
            }
            // The notification number is the hash of the message id, so a new reminder of that id
            // replaces one still shown.
            manager.notify(reminder.getData().getSchemeSpecificPart().hashCode(), builder.build());
        }
    }
}
