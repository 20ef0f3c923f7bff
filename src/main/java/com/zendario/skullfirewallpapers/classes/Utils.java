/*
 * Static state shared across screens: per-wallpaper ad flags, ad position names and indices, and a
 * selected position.
 */
package com.zendario.skullfirewallpapers.classes;

import java.util.ArrayList;

public class Utils {
    public static ArrayList<Boolean> checkStatus_ads = new ArrayList<>();
    public static String[] positionNames_ads = new String[0];
    public static Integer[] positionValues_ads = new Integer[0];
    public static int selectpos;
}
