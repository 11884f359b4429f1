package unnamed;

import java.util.List;

/**
 * The app's server's bid for a source: its id, price and trackers, or why there is none.
 */
public class AdConfigResponse {

    public String bidId;
    public String price;
    public List<String> trackers;
    public String code;
    public String message;
}
