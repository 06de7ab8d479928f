// Stand-in for Google Play services' Task (tasks), which can't work here: the tasks the app gets
// come from Google Play services on a device. Only what the app calls: addOnSuccessListener and
// addOnFailureListener, each handing back the task for chaining.
package com.google.android.gms.tasks;

public abstract class Task<T> {

    public abstract Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener);

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);
}
