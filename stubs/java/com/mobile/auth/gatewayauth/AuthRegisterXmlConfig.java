/*
 * Stand-in for the one-tap number login SDK's AuthRegisterXmlConfig (com.mobile.auth.gatewayauth), which no
 * registry serves: a custom layout for the auth page. The stand-in never shows that page (one-tap login is
 * unavailable here), so the layout is accepted and not kept. Only the members this app calls.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {

    public static class Builder {

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig();
        }
    }
}
