/*
 * Adds and removes events in the device calendar through the Android calendar content provider.
 * addEvent gets a calendar id from obtainCalendarId, which queries the calendars table and creates
 * a local calendar account only when the query finds none. It then inserts a ten-minute event and
 * a reminder row that points at the new event's id. Deletion scans every event row and deletes
 * those whose title matches; deleteEventsAfterPermission asks for calendar permission first and
 * then deletes each title in the set it is given. initAppInfo replaces the package and app names
 * that createCalendarAccount writes, so it only affects accounts created after it runs.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.annimon.stream.function.BooleanConsumer;
import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.DateUtils;
import com.zensaza.app.SecureStrings;

import java.util.Calendar;
import java.util.HashSet;
import java.util.TimeZone;

/**
 * 功能：日历处理类
 */
public class CalendarHelper {

    /**
     * The provider URIs are decoded once when the class loads and are parsed into Uri objects
     * again on each use.
     */
    private static final String calendarsUri = SecureStrings.decodeString("");
    private static final String eventsUri = SecureStrings.decodeString("");
    private static final String remindersUri = SecureStrings.decodeString("");

    /**
     * Shared by every caller: getTitles and addTitle both work on this same instance and return no
     * copy.
     */
    public static HashSet<String> titles = new HashSet<>();

    /**
     * These values are written into the calendar row by createCalendarAccount; packageName and
     * appName start from decoded values and can be replaced by initAppInfo.
     */
    private static String calendarName;
    private static String accountName;
    private static String packageName;
    private static String appName;

    static {
        calendarName = SecureStrings.decodeString("");
        accountName = SecureStrings.decodeString("");
        packageName = SecureStrings.decodeString("");
        appName = SecureStrings.decodeString("");
    }

    public static HashSet<String> getTitles() {
        return titles;
    }

    /**
     * 添加日历事件 需要传入毫秒值
     */
    public static boolean addEvent(Context context, String title, String description,
                                   long timeMillis) {
        // With no context the method returns false without touching the provider.
        if (context == null) {
            return false;
        }

        // A negative id means no calendar exists and none could be created, so no event is
        // written.
        int calId = obtainCalendarId(context);
        if (calId < 0) {
            return false;
        }

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeMillis);
        // Setting and reading back the same millis makes start equal timeMillis; end is then that
        // value plus ten times DateUtils.MILLIS_PER_MINUTE.
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(start + 10 * DateUtils.MILLIS_PER_MINUTE); // 往后+10分钟
        long end = mCalendar.getTime().getTime();

        ContentValues event = new ContentValues();
        // The event row is built from decoded column keys: title, description, calendar id, start,
        // end, a flag set to 1 and one decoded string value.
        event.put(SecureStrings.decodeString(""), title);
        event.put(SecureStrings.decodeString(""), description);

        event.put(SecureStrings.decodeString(""), calId);

        event.put(SecureStrings.decodeString(""), start);
        event.put(SecureStrings.decodeString(""), end);
        event.put(SecureStrings.decodeString(""), 1);
        event.put(SecureStrings.decodeString(""),
                SecureStrings.decodeString(""));

        // insert returns null when the provider rejects the row; in that case the method returns
        // false and no reminder is added.
        Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), event);
        if (newEvent == null) {
            return false;
        }

        //事件提醒的设定
        ContentValues values = new ContentValues();
        // ContentUris.parseId reads the numeric id at the end of the new event URI, which links
        // the reminder to that event.
        values.put(SecureStrings.decodeString(""), ContentUris.parseId(newEvent));
        values.put(SecureStrings.decodeString(""), 0);
        values.put(SecureStrings.decodeString(""), 1);


        // If only the reminder insert fails, the method returns false, but the event inserted
        // above stays in the calendar.
        Uri uri = context.getContentResolver().insert(Uri.parse(remindersUri), values);
        if (uri == null) {
            return false;
        }
        return true;
    }

    /**
     * The boolean result of addEvent is dropped, and the description is always empty.
     */
    public static void addEventAt(Context context, String title, long timeMillis) {
        addEvent(context, title, "", timeMillis);
    }

    /**
     * permissionResult is called whether permission is granted or denied; onDeleted is called only
     * when it is granted, and always with true, whatever the individual deletions returned.
     */
    public static void deleteEventsAfterPermission(final HashSet<String> titles,
                                                   final Context context,
                                                   final BooleanConsumer permissionResult,
                                                   final BooleanConsumer onDeleted) {
        requestCalendarPermission(success -> {
            // 回调权限
            permissionResult.accept(success);
            if (success) {
                // 获取到权限，删除日历
                for (String title : titles) {
                    CalendarHelper.deleteEventsByTitle(context, title);
                }
                onDeleted.accept(true);
            }
        });
    }

    /**
     * A null context, a null cursor or an empty events table count as nothing to delete and give
     * true; a table that has rows but no matching title gives false.
     */
    public static boolean deleteEventsByTitle(Context context, String title) {
        if (context == null) {
            return true;
        }

        Uri eventUri = Uri.parse(eventsUri);

        // No selection is passed, so every event row is read and filtered here; try-with-resources
        // closes the cursor on every return path.
        try (Cursor cursor = context.getContentResolver().query(eventUri, null, null, null, null)) {
            if (cursor == null) {
                return true;
            }
            if (cursor.getCount() <= 0) {
                return true;
            }

            // 计算符合title的事件个数
            int titleTotalCount = 0;
            int deleteCount = 0;
            // 循环遍历，找到对应日历事件
            cursor.moveToFirst();
            String eventTitle;
            int id;
            while (!cursor.isAfterLast()) {
                eventTitle = cursor.getString(cursor.getColumnIndex(
                        SecureStrings.decodeString("")));
                // A null or empty title never matches, so for such a title the count stays 0 and
                // the method returns false.
                if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                    titleTotalCount++;
                    id = cursor.getInt(cursor.getColumnIndex(
                            SecureStrings.decodeString("")));
                    // Each match is deleted by its own id while the cursor is still being walked.
                    Uri deleteEventUri = ContentUris.withAppendedId(eventUri, id);
                    int deleteRowCount =
                            context.getContentResolver().delete(deleteEventUri, null, null);
                    if (deleteRowCount > 0) {
                        deleteCount++;
                    }
                }
                cursor.moveToNext();
            }

            // Example: three rows match and two are deleted, so 3 != 2 and the result is false.
            if (titleTotalCount == 0 || titleTotalCount != deleteCount) {
                return false;
            }
            // 所有符合title的日历都删除了
            return true;
        }
    }

    /**
     * Gives the id of the first row of an unfiltered calendars query, which may be any calendar on
     * the device, or -1 when the cursor is null or empty.
     */
    private static int queryCalendarId(Context context) {
        try (Cursor userCursor = context.getContentResolver().query(Uri.parse(calendarsUri), null,
                null, null, null)) {
            if (userCursor == null) {
                return -1;
            }

            int id;
            if (userCursor.getCount() > 0) {
                userCursor.moveToFirst();
                id = userCursor.getInt(userCursor.getColumnIndex(SecureStrings.decodeString(
                        "")));
                return id;
            } else {
                return -1;
            }
        }
    }

    /**
     * Inserts a calendar row through a URI carrying decoded query parameters plus the account and
     * package names, and returns the new row id, or -1 when the insert returns null or throws.
     */
    private static long createCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(SecureStrings.decodeString(""), calendarName);
        value.put(SecureStrings.decodeString(""), accountName);
        value.put(SecureStrings.decodeString(""), packageName);
        value.put(SecureStrings.decodeString(""), appName);
        value.put(SecureStrings.decodeString(""), 1);
        value.put(SecureStrings.decodeString(""), Color.BLUE);
        // The calendar is created with owner access level, and its time zone is the device default
        // at the time of the call.
        value.put(SecureStrings.decodeString(""), CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(SecureStrings.decodeString(""), 1);
        value.put(SecureStrings.decodeString(""), timeZone.getID());
        value.put(SecureStrings.decodeString(""), accountName);
        value.put(SecureStrings.decodeString(""), 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(SecureStrings.decodeString(""), SecureStrings.decodeString(""))
                .appendQueryParameter(SecureStrings.decodeString(""), accountName)
                .appendQueryParameter(SecureStrings.decodeString(""), packageName)
                .build();

        Uri result = null;
        try {
            result = context.getContentResolver().insert(calendarUri, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * The callback gets true on grant and false on denial; request() starts the permission flow.
     */
    public static void requestCalendarPermission(final BooleanConsumer result) {
        String calendar = SecureStrings.decodeString("");
        PermissionUtils.permission(calendar).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                result.accept(true);
            }

            @Override
            public void onDenied() {
                result.accept(false);
            }
        }).request();
    }

    public static void addTitle(final String title) {
        getTitles().add(title);
    }

    private static int obtainCalendarId(Context context) {
        int id = queryCalendarId(context);
        if (id >= 0) {
            return id;
        } else {
            // After a successful creation the calendars table is queried again instead of using
            // the returned row id.
            long res = createCalendarAccount(context);
            if (res >= 0) {
                return queryCalendarId(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * Only the package and app names are replaced; the calendar name and account name keep their
     * decoded values.
     */
    public static void initAppInfo(Context context) {
        packageName = context.getPackageName();
        appName = context.getString(R.string.app_name);
    }
}
