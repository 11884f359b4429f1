package unnamed;

import okhttp3.Call;

/**
 * A request under way, which can be cancelled.
 */
public class ApiCall {

    private final Call call;

    public ApiCall(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
