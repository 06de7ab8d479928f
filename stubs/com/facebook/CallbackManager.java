// Stand-in for the Facebook SDK, which can't work here: it needs a Facebook app id, the Facebook app
// or a Facebook account, and Facebook's servers. Only what the app calls: CallbackManager.Factory.create() and
// onActivityResult. No Facebook activity ever answers, so no result is ever for it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
