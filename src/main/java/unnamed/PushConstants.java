package unnamed;

/**
 * @desc 推送常量
 */
public interface PushConstants {
    interface StorageKeys {
        String PUSH_STATE = "push_state";
    }

    interface PushApiPaths {
        String BASE_PATH = "tool-step-service/api/pushId";
        String POST_PATH = "push-service-api/api/pushId/post";
        String CHECK_CS_PATH = "push-service-api/api/pushId/checkCS";
    }

    /**
     * @desc 开关状态标志
     */
    interface ToggleFlags {
        public static final int FLAG_OFF = 0;
        public static final int FLAG_ON = 1;
    }

    /**
     * @desc 状态标志
     */
    interface StateFlags {
        public static final int STATE_OFF = 0;
        public static final int STATE_ON = 1;
    }

    interface MainPageRoutes {
        String MAIN_PAGE_PATH = "/main/MainPage";
    }

    /**
     * @desc 推送消息键名常量
     */
    interface MessageKeys {
        public static final String DELETE_KEY = "key_delete_message_info";
        public static final String NEW_KEY = "key_new_message_info";
        public static final String ALL_KEY = "key_all_message_info";
        public static final String UPDATE_KEY = "key_update_message_info";
    }
}
