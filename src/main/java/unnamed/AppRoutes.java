package unnamed;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.obraren.tool.function.OsServiceProvider;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialogB;
import com.quavafen.stepaward.module.dialog.sign.PandaSignInResultDialog;

import java.util.Map;

/**
 * The app's ARouter routes. ARouter finds no generated route classes here, so the app hands them in
 * itself, one group at a time, with ARouter's own group.
 */
public class AppRoutes implements IRouteGroup {

    public static final String TOOL_CONFIG = "/toolconfig/config";
    public static final String OS_SERVICE = "/tooloutside/provider/osService";
    public static final String GUIDE_REWARD_DIALOG = "/main/Dialog/GuideRewardStartDialogB";
    public static final String SIGN_IN_RESULT_DIALOG = "/main/Dialog/PandaSignInResultDialog";

    private static final Object[][] ROUTES = {
            {TOOL_CONFIG, "toolconfig", RouteType.PROVIDER, ToolConfigImpl.class},
            {OS_SERVICE, "tooloutside", RouteType.PROVIDER, OsServiceProvider.class},
            {GUIDE_REWARD_DIALOG, "main", RouteType.ACTIVITY, GuideRewardStartDialogB.class},
            {SIGN_IN_RESULT_DIALOG, "main", RouteType.ACTIVITY, PandaSignInResultDialog.class},
    };

    private final String group;

    private AppRoutes(String group) {
        this.group = group;
    }

    /**
     * Hands ARouter its own services' group (the interceptor and @Autowired injection among them) and
     * the app's groups. It runs before ARouter.init, which looks its services up.
     */
    public static void register() {
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            for (Object[] route : ROUTES) {
                LogisticsCenter.addRouteGroupDynamic((String) route[1], new AppRoutes((String) route[1]));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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
