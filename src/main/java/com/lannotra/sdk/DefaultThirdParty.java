/*
 * A do-nothing IThirdParty: login is reported as unsupported, login calls are ignored, getProfile
 * returns an empty Bundle and every share reports failure.
 */
package com.lannotra.sdk;

import android.os.Bundle;

public class DefaultThirdParty implements IThirdParty {

    @Override
    public boolean isLoginSupported() {
        return false;
    }

    @Override
    public void login() {
        // do nothing
    }

    @Override
    public Bundle getProfile() {
        // An empty Bundle rather than null means profile JSON built from it carries empty strings
        // for uid, name and avator.
        return new Bundle();
    }

    @Override
    public boolean share(Bundle shareInfo) {
        // do nothing. always fail.
        return false;
    }

}
