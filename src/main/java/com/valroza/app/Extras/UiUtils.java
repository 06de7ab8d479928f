/*
 * Two static helpers for user feedback: an alert with a Retry button and an optional Cancel
 * button, and a short toast built from a custom layout.
 */
package com.valroza.app.Extras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valroza.app.R;

public class UiUtils {
    public static void displayAlert(Context activityContext,
            String title,
            String message,
            DialogInterface.OnClickListener retryListener,
            DialogInterface.OnClickListener cancelListener, boolean isCancelable){
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setTitle(title);
        builder.setCancelable(isCancelable);
        builder.setMessage(message);
        builder.setPositiveButton("Retry", retryListener);
        // The Cancel button is added only when a listener is given; a null listener leaves Retry
        // as the only button.
        if (cancelListener!=null)
            builder.setNegativeButton("Cancel", cancelListener);

        builder.show();
    }
    public static void displayAlert(Context activityContext,
            String title,
            String message,
            DialogInterface.OnClickListener retryListener){
        // With no cancel listener and isCancelable false, the dialog can only be left through
        // Retry.
        displayAlert(activityContext, title, message, retryListener, null, false);
    }

    public static void showToast(Context mContext, String text){
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity act = (Activity) mContext;
        LayoutInflater inflater = act.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast1,
                (ViewGroup) act.findViewById(R.id.toast_layout_root));

        TextView tv = layout.findViewById(R.id.text);
        tv.setText(text);
        Toast toast = new Toast(mContext.getApplicationContext());

        // BOTTOM gravity with a y offset of 150 pixels places the toast that far above the bottom
        // edge.
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(layout);
        toast.show();
    }
}
