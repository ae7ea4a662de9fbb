/* Stand-in for the CPay SDK's CPayOrder (sdk.models), which no registry serves: an order to pay; only the members this app calls. */
package sdk.models;

import java.util.HashMap;
import java.util.Map;

public class CPayOrder {

    public final String referenceId;
    public final String subject;
    public final String body;
    /** In the smallest currency unit. */
    public final String amount;
    public final String currency;
    public final String vendor;
    public final String ipnUrl;
    public final String callbackUrl;
    public final boolean allowDuplicate;

    public CPayOrder(String referenceId, String subject, String body, String amount, String currency,
                     String vendor, String ipnUrl, String callbackUrl, boolean allowDuplicate) {
        this.referenceId = referenceId;
        this.subject = subject;
        this.body = body;
        this.amount = amount;
        this.currency = currency;
        this.vendor = vendor;
        this.ipnUrl = ipnUrl;
        this.callbackUrl = callbackUrl;
        this.allowDuplicate = allowDuplicate;
    }

    public Map<String, String> toPayload() {
        Map<String, String> payload = new HashMap<>();
        payload.put("reference", referenceId);
        payload.put("subject", subject);
        payload.put("body", body);
        payload.put("amount", amount);
        payload.put("currency", currency);
        payload.put("vendor", vendor);
        payload.put("ipn_url", ipnUrl);
        payload.put("callback_url", callbackUrl);
        payload.put("allow_duplicate", String.valueOf(allowDuplicate));
        return payload;
    }
}
