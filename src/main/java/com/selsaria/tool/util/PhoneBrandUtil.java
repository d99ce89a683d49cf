/*
 * Identifies the device maker from Build.BRAND and Build.MANUFACTURER, reads system properties and
 * derives a MIUI version number. getPhoneBrand tests substrings of both fields. getCompany and
 * getPhoneName instead compare the single name from getCompanyName for equality, so the two can
 * differ. For brand "Xiaomi", getPhoneBrand returns XIAOMI because the text contains "mi", while
 * getCompany returns OTHER because "xiaomi" is not "mi". getVersion reads a property through
 * Build's non-public getString method by reflection, and getMiuiVersion maps the MIUI property to
 * a number.
 */
package com.selsaria.tool.util;

import android.os.Build;

import com.selsaria.tool.bean.Company;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class PhoneBrandUtil {

    public final static String XIAOMI = "mi";
    public final static String OPPO = "oppo";
    public final static String LENOVO = "lenovo";
    public final static String HTC = "htc";
    public final static String MEIZU = "meizu";
    public final static String HUAWEI = "huawei";
    /**
     * A system property name, not a brand; it is passed to getVersion and is never compared with
     * device names.
     */
    public final static String XIAOMI_VERSION = "ro.miui.ui.version.name";
    public final static String SAMSUNG = "samsung";
    public final static String VIVO="vivo";

    public enum PhoneBrand {
        XIAOMI, OPPO, LENOVO, HTC, MEIZU, HUAWEI,SAMSUNG,VIVO, OTHER
    }

    /*
     * 获取手机品牌
     * */
    public static PhoneBrand getPhoneBrand() {
        PhoneBrand brand=PhoneBrand.OTHER;
        // Locale.ENGLISH keeps lowercasing independent of the device locale, e.g. the Turkish
        // dotted and dotless i.
        String buildBrand = android.os.Build.BRAND.toLowerCase(Locale.ENGLISH);
        String buildManufacturer = android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        // Tests run in this order and the first hit wins. Because they are substring tests, any
        // brand or manufacturer containing "mi" is reported as XIAOMI before the later brands are
        // checked.
        if(buildBrand.contains(XIAOMI)||buildManufacturer.contains(XIAOMI)){
            brand= PhoneBrand.XIAOMI;
        }else if(buildBrand.contains(OPPO)||buildManufacturer.contains(OPPO)){
            brand= PhoneBrand.OPPO;
        }else if(buildBrand.contains(LENOVO)||buildManufacturer.contains(LENOVO)){
            brand= PhoneBrand.LENOVO;
        }else if(buildBrand.contains(HTC)||buildManufacturer.contains(HTC)){
            brand= PhoneBrand.HTC;
        }else if(buildBrand.contains(MEIZU)||buildManufacturer.contains(MEIZU)){
            brand= PhoneBrand.MEIZU;
        }else if(buildBrand.contains(HUAWEI)||buildManufacturer.contains(HUAWEI)){
            brand= PhoneBrand.HUAWEI;
        }else if(buildBrand.contains(SAMSUNG)||buildManufacturer.contains(SAMSUNG)){
            brand= PhoneBrand.SAMSUNG;
        }else if(buildBrand.contains(VIVO)||buildManufacturer.contains(VIVO)){
            brand= PhoneBrand.VIVO;
        }else{
            brand= PhoneBrand.OTHER;
        }
        return brand;
    }


    /**
     * Compares the whole lowercased name, e.g. "HUAWEI" becomes "huawei" and gives HUAWEI, while
     * "Xiaomi" gives OTHER. Returns null when the name is empty, and OTHER for any other non-empty
     * name.
     */
    private static Company getCompany(String companyName) {
        if (StringUtil.isNotEmpty(companyName)) {
            companyName = companyName.toLowerCase(Locale.ENGLISH);
            if (companyName.equals(XIAOMI)) {
                return Company.XIAOMI;
            } else if (companyName.equals(OPPO)) {
                return Company.OPPO;
            } else if (companyName.equals(LENOVO)) {
                return Company.LENOVO;
            } else if (companyName.equals(HTC)) {
                return Company.HTC;
            } else if (companyName.equals(MEIZU)) {
                return Company.MEIZU;
            } else if (companyName.equals(HUAWEI)) {
                return Company.HUAWEI;
            } else if (companyName.equals(SAMSUNG)){
                return Company.SAMSUNG;
            } else if (companyName.equals(VIVO)) {
                return Company.VIVO;
            } else  {
                return Company.OTHER;
            }
        }
        return null;
    }


    /**
     * 获取品牌
     */
    public static String getCompanyName() {
        String companyName = android.os.Build.BRAND;
        String manufacturer = android.os.Build.MANUFACTURER;
        // BRAND is preferred, MANUFACTURER is used only when BRAND is empty, and an empty string
        // comes back when both are empty.
        if (StringUtil.isNotEmpty(companyName)) {
            return companyName;
        } else if (StringUtil.isNotEmpty(manufacturer)) {
            return manufacturer;
        }
        return StringUtil.EMPTY;
    }

    /**
     * 获取产品型号
     */
    public static String getPhoneModel() {
        String model = android.os.Build.MODEL;
        if (StringUtil.isNotEmpty(model)) {
            return model;
        }
        return StringUtil.EMPTY;
    }



    /*
     * 获取品牌
     * */


    public static Company getCompany() {
        return getCompany(getCompanyName());
    }

    /*
     * 获取品牌名称
     * */
    public static String getPhoneName() {
        String companyName = getCompanyName();
        Company company = getCompany(companyName);
        // A null company means no name was found, so null is returned. For OTHER the raw device
        // name is returned because the enum has no specific entry.
        if (company != null) {
            if (company == Company.OTHER) {
                return companyName;
            }
            return company.getName();
        }
        return null;
    }

    /*
     * 获取系统属性
     * */
    public static String getVersion(String propName) {
        Method method = null;
        try {
            // getString is not public, so setAccessible is needed before invoke. A missing method
            // or a failed call is logged and ends in a null result.
            method = Build.class.getDeclaredMethod("getString", String.class);
            method.setAccessible(true);//赋予访问权限
            String result = (String) method.invoke(new Build(), propName);
            // Strips every whitespace character, e.g. "V 12" becomes "V12".
            result = result.replaceAll("\\s*", "");
            return result;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
    /*
     * 获取小米MIUI的版本
     * */
    public static int getMiuiVersion() {
        String version = getVersion(XIAOMI_VERSION);
        // 7 is the result when the property is empty or holds none of the digits 4 to 9. Digits
        // are tested from 4 upward and the first one found decides, e.g. "V8" gives 8 and "V10"
        // gives 7.
        int v = 7;
        if (StringUtil.isEmpty(version)) {
        } else if (version.contains("4")) {
            v = 4;
        } else if (version.contains("5")) {
            v = 5;
        } else if (version.contains("6")) {
            v = 6;
        } else if (version.contains("7")) {
            v = 7;
        } else if (version.contains("8")) {
            v = 8;
        } else if (version.contains("9")) {
            v = 9;
        }
        return v;
    }

}
