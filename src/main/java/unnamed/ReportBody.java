/*
 * Collects key-value pairs in a fastjson object built as ordered, so toString writes them in
 * insertion order.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * A report's JSON body.
 */
public class ReportBody {

    private final JSONObject json = new JSONObject(true);

    public void put(String key, Object value) {
        json.put(key, value);
    }

    @Override
    public String toString() {
        return json.toJSONString();
    }
}
