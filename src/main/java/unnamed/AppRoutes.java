package unnamed;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.function.OsServiceProvider;

import java.util.Map;

/**
 * The app's ARouter routes. ARouter finds no generated route classes here, so the app hands them in
 * itself, one group at a time, after ARouter.init.
 */
public class AppRoutes implements IRouteGroup {

    public static final String TOOL_CONFIG = "/toolconfig/config";
    public static final String OS_SERVICE = "/tooloutside/provider/osService";

    private static final Object[][] ROUTES = {
            {TOOL_CONFIG, "toolconfig", RouteType.PROVIDER, ToolConfigImpl.class},
            {OS_SERVICE, "tooloutside", RouteType.PROVIDER, OsServiceProvider.class},
    };

    private final String group;

    private AppRoutes(String group) {
        this.group = group;
    }

    public static void register() {
        for (Object[] route : ROUTES) {
            ARouter.getInstance().addRouteGroup(new AppRoutes((String) route[1]));
        }
    }

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        for (Object[] route : ROUTES) {
            if (group.equals(route[1])) {
                String path = (String) route[0];
                atlas.put(path, RouteMeta.build((RouteType) route[2], (Class<?>) route[3], path, group,
                        null, -1, Integer.MIN_VALUE));
            }
        }
    }
}
