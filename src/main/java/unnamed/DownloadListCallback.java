/*
 * Callback that receives a loaded list of download info beans.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadInfoBean;

import java.util.List;

public interface DownloadListCallback {
    void onDataLoaded(List<DownloadInfoBean> downloadInfoBeanList);

}
