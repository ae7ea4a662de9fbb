/* Stand-in for the one-tap number login SDK's AbstractPnsViewDelegate (com.mobile.auth.gatewayauth.ui), which no registry serves: set-up of a custom auth page layout. */
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
