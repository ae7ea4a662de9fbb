/*
 * Reports whether the eggla flavor is active; this fixed comparison always returns false.
 */
package com.common.utils;

public class FlavorUtils {
    public static boolean isEggla(){
        return "eggla".equals("kujiang");
    }
}
