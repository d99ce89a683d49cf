/*
 * Request codes for startActivityForResult, so each returned result can be matched to its picker.
 */
package com.velvafen.box.util;

public class RequestCode {

    public static final int VIDEO_LOCAL = 1001;
    public static final int PHOTO_LOCAL = 1002;
    public static final int AUDIO_LOCAL = 1003;
    public static final int PHOTO_SYSTEM = 1004;
}
