// Stand-in for Google Play services' OnFailureListener (tasks), which can't work here without
// Google Play services on a device. The listener the app hands to Task.addOnFailureListener.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
