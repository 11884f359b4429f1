package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 对外暴露的服务接口
 */
public interface NavigationProvider extends IProvider {

    /**
     * 预先准备
     */
    void prepare();

    /**
     * 打开页面
     */
    void openPage(Context context, ImageCallback callback);

}
