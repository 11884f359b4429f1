/*
 * Declares a single method that maps one string to another.
 */
package unnamed;

public interface StringConverter {

    /**
     * 转换字符串
     */
    String convert(String oldString);
}
