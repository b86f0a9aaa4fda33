package com.zenratia.realpercussion.firebase;

/**
 * Posts the daily reminder when the alarm set by Main_Activity.EveningTask fires.
 */
public class EveningReceiver extends MorningReceiver {
}
