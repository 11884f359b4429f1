/*
 * Keeps per-user values in PrefsHelper: a tabs JSON string with an in-memory cache, a day marker,
 * a per-date counter, a pop-up count and several boolean flags. Each setter writes its value and
 * calls apply. The day marker is year times 1000 plus day of year, and the counter key ends with
 * the current date string, so each date gets its own count. Some boolean flags default to true and
 * others to false when unset.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

import com.quavafen.stepaward.base.utils.DateUtils;
import com.quavafen.stepaward.business.utils.PrefsHelper;
import com.zensaza.app.SecureStrings;

public class UserPrefsStore {

    public static final String tabsJsonKey = SecureStrings.decodeString("");
    private static final String legacyKey = null;
    private static final String dayKey = SecureStrings.decodeString("");
    private static final String flagKeyA = SecureStrings.decodeString("");
    private static final String newUserKey = SecureStrings.decodeString("");
    private static final String flagKeyC = SecureStrings.decodeString("");
    private static final String flagKeyD = SecureStrings.decodeString("");
    private static final String calendarAskKey = SecureStrings.decodeString("");
    private static final String minePopUpsKey = SecureStrings.decodeString("");

    private Context context;
    private PrefsHelper prefs;
    /**
     * Set by setTabsJson and cleared by clearTabsJson; getTabsJson reads from storage whenever
     * this is null or empty.
     */
    private String cachedTabsJson;

    public UserPrefsStore(Context ctx) {
        this.context = ctx;
        this.prefs = PrefsHelper.getInstance(ctx);
    }

    private String loadStoredTabsJson() {
        return prefs.getString(tabsJsonKey, "");
    }

    public void markToday() {
        Calendar calendar = Calendar.getInstance();
        // Day of year never exceeds 366, so values from different years cannot collide: day 45 of
        // year Y gives Y*1000+45.
        int dayNumber = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        prefs.putInt(dayKey, dayNumber);
        prefs.apply();
    }

    public void setTabsJson(String tabsJson) {
        // tabsJson must not be null, since equals is called on it; a value equal to the decoded
        // string is ignored and neither cached nor stored.
        if (tabsJson.equals(SecureStrings.decodeString(""))) {
            return;
        }
        cachedTabsJson = tabsJson;
        prefs.putString(tabsJsonKey, tabsJson);
        prefs.apply();
    }

    public void clearTabsJson() {
        cachedTabsJson = null;
        // Writes "" instead of removing the key, so getTabsJson then returns "".
        prefs.putString(tabsJsonKey, "");
        prefs.apply();
    }

    public int getMinePopUpsNum() {
        // The count is stored under a key decoded inline, separate from minePopUpsKey, which holds
        // the boolean.
        return prefs.getInt(SecureStrings.decodeString(""), 0);
    }

    public void setMinePopUps(boolean popUps, int num) {
        prefs.putBoolean(minePopUpsKey, popUps);
        // Both the flag and the count are written before a single apply.
        prefs.putInt(SecureStrings.decodeString(""), num);
        prefs.apply();
    }

    public void setCalendarAskPending(boolean value) {
        prefs.putBoolean(calendarAskKey, value);
        prefs.apply();
    }

    public void setNewUser(boolean value) {
        prefs.putBoolean(newUserKey, value);
        prefs.apply();
    }

    public void setFlagC(boolean value) {
        prefs.putBoolean(flagKeyC, value);
        prefs.apply();
    }

    public void setFlagA(boolean value) {
        prefs.putBoolean(flagKeyA, value);
        prefs.apply();
    }

    public void setFlagD(boolean value) {
        prefs.putBoolean(flagKeyD, value);
        prefs.apply();
    }

    public boolean isSameDay() {
        // Before markToday has ever run, the stored value is 0, which never equals the current
        // day, so the result is false.
        int storedDay = prefs.getInt(dayKey, 0);
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        return currentDay == storedDay;
    }

    public int getDailyCount() {
        String today = DateUtils.getDateString();
        // Built from a decoded prefix plus today's date string; a date with no entry gives 0.
        return prefs.getInt(SecureStrings.decodeString("") + today, 0);
    }

    public void incrementDailyCount() {
        String today = DateUtils.getDateString();
        // Reads the current count through getDailyCount, so the first call on a new date stores 1.
        int newCount = getDailyCount() + 1;
        prefs.putInt(SecureStrings.decodeString("") + today, newCount);
        prefs.apply();
    }

    public String getTabsJson() {
        if (TextUtils.isEmpty(cachedTabsJson)) {
            return loadStoredTabsJson();
        }
        return cachedTabsJson;
    }

    public boolean isFlagA() {
        return prefs.getBoolean(flagKeyA, false);
    }

    public boolean isMinePopUps() {
        return prefs.getBoolean(minePopUpsKey, false);
    }

    public boolean isFlagD() {
        return prefs.getBoolean(flagKeyD, false);
    }

    public boolean isCalendarAskPending() {
        // Defaults to true when unset, as newUserKey and flagKeyC do; flagKeyA, flagKeyD and
        // minePopUpsKey default to false.
        return prefs.getBoolean(calendarAskKey, true);
    }

    public boolean isNewUser() {
        return prefs.getBoolean(newUserKey, true);
    }

    public boolean isFlagC() {
        return prefs.getBoolean(flagKeyC, true);
    }
}
