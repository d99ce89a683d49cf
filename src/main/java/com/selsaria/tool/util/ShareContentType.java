/*
 * Groups MIME type strings for share intents; SOURCE retention means the annotation is discarded
 * at compile time.
 */
package com.selsaria.tool.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareContentType {
    String File = "*/*";
    String IMAGE = "image/*";
    String AUDIO = "audio/*";
    String VIDEO = "video/*";
    String TEXT = "text/plain";
}
