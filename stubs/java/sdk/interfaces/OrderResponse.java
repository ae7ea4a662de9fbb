/* Stand-in for the CPay SDK's OrderResponse (sdk.interfaces), which no registry serves. */
package sdk.interfaces;

public interface OrderResponse<T> {

    void gotOrderResult(T result);
}
