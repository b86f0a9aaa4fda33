package com.zenratia.realpercussion.Class;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

@SuppressLint("DefaultLocale")
public class Utils {
    // Formats milliseconds as [hours:]minutes:seconds.
    public static String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String minutesString = "";
        String hoursString = "";
        String secondsString = "";

        // Hours are not capped, so a long value of 90,000,000 ms gives 25 hours and the cast to
        // int only overflows far beyond any real track length.
        int hours = (int) (milliseconds / 3600000);
        milliseconds %= 3600000;

        int minutes = (int) ((milliseconds) / 60000);
        milliseconds %= 60000;

        // After the earlier remainders milliseconds is already below 60000, so 3,725,400 ms
        // becomes 1 h, 2 min and 5 s, shown as "1:2:05".
        int seconds = (int) (milliseconds % 60000) / 1000;

        // Add hours to the timer
        if (hours > 0) {
            // Hours are left out when zero, and minutes are never zero-padded, so 65,000 ms shows
            // as "1:05".
            hoursString = hours + ":";
        }

        // Prepending 0 to seconds in less than 10.
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        // Add minutes to the timer
        minutesString = minutes + ":";

        // Add seconds to the timer
        finalTimerString = hoursString + minutesString + secondsString;

        return finalTimerString;
    }


    /**
     * Sets the Roboto Medium font on the given TextView.
     */
    public static void setFont(Activity context, TextView txtView) {
        // Creates a new Typeface from the asset on every call; the asset name must match the file
        // in assets exactly, including case.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "ROBOTO-MEDIUM.TTF");
        txtView.setTypeface(tf);
    }

    /**
     * Sets the Roboto Medium font on the given TextView.
     */
    public static void setFont(Context context, TextView txtView) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "ROBOTO-MEDIUM.TTF");
        txtView.setTypeface(tf);
    }
}
