package unnamed;

import com.obraren.tool.network.core.RequestOptions;
import com.obraren.tool.network.response.IResponse;

/**
 * A request that can be sent: asynchronously with send or enqueue, or at once with execute.
 */
public interface Requestable {

    <T> ApiCall send(RequestOptions options, IResponse<T> callback);

    <T> ApiCall execute(IResponse<T> callback);

    default <T> ApiCall enqueue(IResponse<T> callback) {
        return send(RequestOptions.MAIN_THREAD, callback);
    }
}
