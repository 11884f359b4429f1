/*
 * Reads a static String field and calls a static no-argument int method on a class found by name
 * through reflection. Any lookup, access or cast failure is printed, and a fallback value is
 * returned.
 */
package unnamed;

import com.zensaza.app.SecureStrings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectiveConstantReader {
	
	public static String readStaticString(){
		String value = SecureStrings.decodeString("");

		try {
			Class clazz=Class.forName(SecureStrings.decodeString(""));
			Field field = clazz.getDeclaredField(SecureStrings.decodeString(""));
			field.setAccessible(true);//成员变量可能不是公开的，需要设置为可访问
            // get(null) works only for a static field. A non-String value throws
            // ClassCastException, which is caught, and the decoded default is returned.
            value = (String) field.get(null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static int readStaticInt(){
		// -1 is returned when the class or method cannot be found or the call throws.
		Integer value = -1;
		try {
			Class clazz = Class.forName(SecureStrings.decodeString(""));
			Method method = clazz.getDeclaredMethod(SecureStrings.decodeString(""));
			method.setAccessible(true);
			value = (Integer) method.invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
