/*
 * Acts as a fastjson PropertyPreFilter that passes a property only when the given class itself
 * declares a field of that name or a get/is method for it. Inherited members never match, because
 * getDeclaredFields and getDeclaredMethods return only the class's own members.
 */
package unnamed;

import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.alibaba.fastjson.serializer.JSONSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Lets fastjson write only the properties that one class itself declares, as a field or a getter.
 */
public class ClassFilter implements PropertyPreFilter {

    private final Class<?> type;

    public ClassFilter(Class<?> type) {
        this.type = type;
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        // Reflection runs on every call, once for each property of each object written.
        for (Field field : type.getDeclaredFields()) {
            if (field.getName().equals(name)) {
                return true;
            }
        }
        // Capitalises the first letter to build the accessor suffix: "price" gives "Price",
        // matched against getPrice and isPrice. An empty name throws here at charAt(0).
        String property = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals("get" + property) || method.getName().equals("is" + property)) {
                return true;
            }
        }
        return false;
    }
}
