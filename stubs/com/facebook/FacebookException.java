// Stand-in for the Facebook SDK, which can't work here: it needs a Facebook app id, the Facebook app
// or a Facebook account, and Facebook's servers. The error type of FacebookCallback.onError.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
