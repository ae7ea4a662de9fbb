/* Stand-in for the one-tap number login SDK's TokenRet (com.mobile.auth.gatewayauth.model), which no registry serves: the result the listener gets, as JSON; only the members this app calls. */
package com.mobile.auth.gatewayauth.model;

public class TokenRet {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
