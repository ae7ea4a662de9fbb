/* Stand-in for the CPay SDK's CPayOrderResult (sdk.models), which no registry serves: only the fields this app reads. */
package sdk.models;

public class CPayOrderResult {

    public String mOrderId;
    public String mOrderSpec;
    /** "0" means paid. */
    public String mStatus;
    public String mMessage;
    public String mCurrency;
}
