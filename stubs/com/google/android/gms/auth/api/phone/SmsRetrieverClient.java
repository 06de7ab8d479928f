// Stand-in for Google Play services' SmsRetrieverClient (auth.api.phone), which can't work here: it
// needs Google Play services on a device. Only what the app calls: startSmsUserConsent(sender).
// With no Google Play services, the task it hands back has failed: failure listeners are told at
// once, success listeners never. The code is then typed by hand.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class SmsRetrieverClient {

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        return new FailedTask(new IllegalStateException("Google Play services are not available"));
    }

    private static final class FailedTask extends Task<Void> {

        private final Exception exception;

        FailedTask(Exception exception) {
            this.exception = exception;
        }

        @Override
        public Task<Void> addOnSuccessListener(OnSuccessListener<? super Void> listener) {
            return this;
        }

        @Override
        public Task<Void> addOnFailureListener(OnFailureListener listener) {
            listener.onFailure(exception);
            return this;
        }
    }
}
