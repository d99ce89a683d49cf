/*
 * Playback order modes, each with an int code that is stored in preferences; valueOf(int) maps the
 * code back, turning 1 and 2 into SHUFFLE and SINGLE and any other number into LOOP.
 */
package com.velvafen.box.audio;

public enum AudioMode {

    LOOP(0),
    SHUFFLE(1),
    SINGLE(2);

    private int value;

    AudioMode(int value) {
        this.value = value;
    }

    public static AudioMode valueOf(int value) {
        switch (value) {
            case 1:
                return SHUFFLE;
            case 2:
                return SINGLE;
            default:
                return LOOP;
        }
    }

    public int value() {
        return this.value;
    }
}
