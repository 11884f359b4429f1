/*
 * Contract for a view holder: set a display mode, bind one material, expose its View, then
 * destroy.
 */
package unnamed;

import android.view.View;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.MaterialDto;

/**
 * 广告容器
 *
 */
public interface AdContainer {

    void setDisplayMode(int mode);

    void bindMaterial(MaterialDto item);

    void destroy();

    View getContainer();

}
