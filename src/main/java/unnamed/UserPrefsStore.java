package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

import com.quavafen.stepaward.base.utils.DateUtils;
import com.quavafen.stepaward.business.utils.PrefsHelper;
import com.zensaza.app.SecureStrings;

public class UserPrefsStore {

    public static final String pathKey = SecureStrings.decodeString("");
    private static final String legacyKey = null;
    private static final String dayKey = SecureStrings.decodeString("");
    private static final String flagKeyA = SecureStrings.decodeString("");
    private static final String flagKeyB = SecureStrings.decodeString("");
    private static final String flagKeyC = SecureStrings.decodeString("");
    private static final String flagKeyD = SecureStrings.decodeString("");
    private static final String flagKeyE = SecureStrings.decodeString("");
    private static final String flagKeyF = SecureStrings.decodeString("");

    private Context context;
    private PrefsHelper prefs;
    private String cachedPath;

    public UserPrefsStore(Context ctx) {
        this.context = ctx;
        this.prefs = PrefsHelper.getInstance(ctx);
    }

    private String loadStoredPath() {
        return prefs.getString(pathKey, "");
    }

    public void markToday() {
        Calendar calendar = Calendar.getInstance();
        int dayNumber = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        prefs.putInt(dayKey, dayNumber);
        prefs.apply();
    }

    public void setPath(String path) {
        if (path.equals(SecureStrings.decodeString(""))) {
            return;
        }
        cachedPath = path;
        prefs.putString(pathKey, path);
        prefs.apply();
    }

    public void clearPath() {
        cachedPath = null;
        prefs.putString(pathKey, "");
        prefs.apply();
    }

    public int getCount() {
        return prefs.getInt(SecureStrings.decodeString(""), 0);
    }

    public void setFlagAndCount(boolean flagF, int countVal) {
        prefs.putBoolean(flagKeyF, flagF);
        prefs.putInt(SecureStrings.decodeString(""), countVal);
        prefs.apply();
    }

    public void setFlagE(boolean value) {
        prefs.putBoolean(flagKeyE, value);
        prefs.apply();
    }

    public void setFlagB(boolean value) {
        prefs.putBoolean(flagKeyB, value);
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
        int storedDay = prefs.getInt(dayKey, 0);
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        return currentDay == storedDay;
    }

    public int getDailyCount() {
        String today = DateUtils.getDateString();
        return prefs.getInt(SecureStrings.decodeString("") + today, 0);
    }

    public void incrementDailyCount() {
        String today = DateUtils.getDateString();
        int newCount = getDailyCount() + 1;
        prefs.putInt(SecureStrings.decodeString("") + today, newCount);
        prefs.apply();
    }

    public String getPath() {
        if (TextUtils.isEmpty(cachedPath)) {
            return loadStoredPath();
        }
        return cachedPath;
    }

    public boolean isFlagA() {
        return prefs.getBoolean(flagKeyA, false);
    }

    public boolean isFlagF() {
        return prefs.getBoolean(flagKeyF, false);
    }

    public boolean isFlagH() {
        return prefs.getBoolean(flagKeyD, false);
    }

    public boolean isFlagD() {
        return prefs.getBoolean(flagKeyE, true);
    }

    public boolean isFlagE() {
        return prefs.getBoolean(flagKeyB, true);
    }

    public boolean isFlagG() {
        return prefs.getBoolean(flagKeyC, true);
    }
}
