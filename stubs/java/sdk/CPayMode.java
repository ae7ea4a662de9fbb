/* Stand-in for the CPay SDK's CPayMode (sdk), which no registry serves: only the members this app calls. */
package sdk;

public enum CPayMode {
    PROD
}
