/*
 * Collects text with append and serves it as UTF-8 bytes. getLength and openStream each encode the
 * buffer at call time, so both include every append made before the call.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class StringDataSource extends DataSourceBase {

    private StringBuilder buffer = new StringBuilder();

    @Override
    public String toString() {
        return buffer.toString();
    }

    @Override
    protected long getLength() throws Throwable {
        // Counts UTF-8 bytes, not chars: "é" is one char but two bytes.
        return buffer.toString().getBytes("utf-8").length;
    }

    /**
     * 追加元素
     *
     * @param data 原始数据
     * @return 数据源
     */
    public StringDataSource append(String data) {
        buffer.append(data);
        return this;
    }

    @Override
    protected InputStream openStream() throws Throwable {
        byte[] bytes = buffer.toString().getBytes("utf-8");
        return new ByteArrayInputStream(bytes);
    }

}
