// Stand-in for Google Play services' OnSuccessListener (tasks), which can't work here without
// Google Play services on a device. The listener the app hands to Task.addOnSuccessListener.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
