/*
 * Holds ad settings in package-private fields that code in the same package fills in, since the
 * constructor is package-private and only url and title have setters. Outside callers read
 * everything else through getters.
 */
package unnamed;

import java.util.List;

public final class AdConfig {

    String url;
    int timeout;
    String title;
    int priority;
    boolean enabled;
    /**
     * The getter hands back this same list reference, so callers share it with this object. It may
     * be null if it was never filled in.
     */
    List<AdMaterial> materials;
    boolean preload;
    boolean cacheable;
    boolean closable;
    int delay;
    boolean clickable;
    boolean hidden;

    AdConfig() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String adUrl) {
        url = adUrl;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTitle() {
        return title;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<AdMaterial> getMaterials() {
        return materials;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isClosable() {
        return closable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDelay() {
        return delay;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isHidden() {
        return hidden;
    }
}
