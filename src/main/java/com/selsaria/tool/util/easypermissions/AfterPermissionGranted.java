package com.selsaria.tool.util.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method which is executed after requested permission has been granted by the user.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AfterPermissionGranted {

    /**
     * The request code associated with the method to be executed when
     * the requested permission is granted.
     *
     * @return requestCode
     */
    int value();

}
