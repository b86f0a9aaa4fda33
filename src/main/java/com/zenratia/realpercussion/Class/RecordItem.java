/*
 * Holds one recording entry for SQLiteRecordList in two roles: a named recording (arrayId,
 * arrayName) or one stored step of it. Inserts read timeInterval, instruVoice, isHigh and
 * trackOrSongId. Rows read back fill timeIntervalValue and instruVoiceValue instead, so a loaded
 * step must be read through those getters.
 */
package com.zenratia.realpercussion.Class;

public class RecordItem {
    String  arrayName, timeInterval, instruVoice,arrayId;
    String timeIntervalValue , instruVoiceValue;
    /**
     * Defaults to "H" and is written unchanged into the is_high column unless setHigh replaces it.
     */
    private String isHigh = "H";
    /**
     * Defaults to "n", so a step saved without a track or song id still stores a value.
     */
    private  String trackOrSongId="n";

    public RecordItem() {

    }

    public RecordItem(String timeInterval, String instruVoice) {
        this.timeInterval = timeInterval;
        this.instruVoice = instruVoice;
    }

    /**
     * Returns the String flag, not a boolean.
     */
    public String isHigh() {
        return isHigh;
    }

    public void setHigh(String high) {
        isHigh = high;
    }

    public String getArrayId() {
        return arrayId;
    }

    public String getTimeIntervalValue() {
        return timeIntervalValue;
    }

    public void setTimeIntervalValue(String timeIntervalValue) {
        this.timeIntervalValue = timeIntervalValue;
    }

    public String getInstruVoiceValue() {
        return instruVoiceValue;
    }

    public void setInstruVoiceValue(String instruVoiceValue) {
        this.instruVoiceValue = instruVoiceValue;
    }

    public void setArrayId(String arrayId) {
        this.arrayId = arrayId;
    }

    public String getArrayName() {
        return arrayName;
    }

    public void setArrayName(String arrayName) {
        this.arrayName = arrayName;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getInstruVoice() {
        return instruVoice;
    }

    public void setInstruVoice(String instruVoice) {
        this.instruVoice = instruVoice;
    }

    public String getTrackOrSongId() {
        return trackOrSongId;
    }

    public void setTrackOrSongId(String trackOrSongId) {
        this.trackOrSongId = trackOrSongId;
    }
}
