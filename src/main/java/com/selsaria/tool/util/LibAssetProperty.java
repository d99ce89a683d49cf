/*
 * Loads a properties file from the app's assets as UTF-8 and reads string or long values from it.
 * It falls back to the given default when the file failed to load or a key is missing.
 */
package com.selsaria.tool.util;

import java.io.InputStreamReader;
import java.util.Properties;

public class LibAssetProperty {

    private Properties prop = null;

    public LibAssetProperty(String filePath) {
        // prop is always null at this point in the constructor, so the file is loaded exactly once
        // per instance.
        if (prop == null) {
            prop = getAssetsProperty(filePath);
        }
    }

    public String getString(String key) {
        return getString(key, StringUtil.EMPTY);
    }

    public String getString(String key, String defaultValue) {
        if (prop == null) {
            return defaultValue;
        }
        return prop.getProperty(key, defaultValue);
    }

    public long getLong(String key) {
        // A missing key yields "0" and so 0; a non-numeric value throws NumberFormatException.
        return Long.valueOf(getString(key, "0"));
    }

    public long getLong(String key, long defaultValue) {
        return Long.valueOf(getString(key, String.valueOf(defaultValue)));
    }

    public static Properties getAssetsProperty(String fileName) {
        try {
            Properties prop = new Properties();
            InputStreamReader reader = new InputStreamReader(LibAppUtils.getAppContext()
                    .getAssets().open(fileName), "UTF-8");
            prop.load(reader);
            reader.close();
            return prop;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returning null makes every getter of the instance return its default.
            return null;
        }
    }


}
