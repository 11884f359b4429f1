/*
 * ARouter provider contract: init with the Application, set a level, query feature support.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ServiceProvider extends IProvider {
    public void init(Application app);

    public void setLevel(int level);

    public boolean isSupported(String feature);
}
