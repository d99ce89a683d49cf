package com.misarel.antihijack.others.log;

import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public class SdkConfig {

    private static int			logLevel;
    private static final Properties	properties	= new Properties();

    static {
        // Loads on a background thread so the class initialiser returns at once. Until it
        // finishes, logLevel stays 0 and isLoggable is true for every level.
        new Thread() {

            @Override
            public void run() {
                super.run();
                loadProperties();
            }
        }.start();
    }

    private static void loadProperties() {
        try {
            String propertyFile = "/com/misarel/antihijack/base/sdk.properties";
            InputStream inputStream = SdkConfig.class.getResourceAsStream(propertyFile);
            if (inputStream == null) {
                throw new Exception("Cann't open: [" + propertyFile + "]");
            }

            properties.load(inputStream);
            inputStream.close();
            // A missing key or failed load gives 9, which the cap below turns into Log.WARN (5),
            // so info output is off by default.
            logLevel = Integer.parseInt(getProperty("LOG_LEVEL", "9"));
        } catch (Exception e) {
            Log.e("Project", "Project initialize, Error.", e);
            properties.clear();
            logLevel = 9;
        }

        // Levels above WARN are capped, so WARN and ERROR always pass whatever the file says.
        if (logLevel > Log.WARN) {
            logLevel = Log.WARN;
        }

        Log.i("Project", "Project.initialize(), Properties=" + properties);
        Log.i("Project", "SDK_VERSION=" + getProperty("SDK_VERSION", "SDK-Version-Unknown"));
    }

    public static boolean isLoggable(int level) {
        return level >= logLevel;
    }

    public static String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

}
