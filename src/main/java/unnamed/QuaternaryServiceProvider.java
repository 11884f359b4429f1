package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A tool-SDK service that a module hands in through ARouter.
 */
public interface QuaternaryServiceProvider extends IProvider {
}
