// Stand-in for the Facebook SDK, which can't work here: it needs a Facebook app id, the Facebook app
// or a Facebook account, and Facebook's servers. The callback the app registers with LoginManager.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
