package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A cross-module service that a module hands in through ARouter.
 */
public interface AppModuleService extends IProvider {
}
