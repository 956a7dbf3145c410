/*
 * Process-wide quote list indexed by position; it is empty after the process restarts.
 */
package com.galverix.teenagerquotes.wallpaper.Utility;

import com.galverix.teenagerquotes.wallpaper.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class SharedQuotes {
    public static List<SubCategory> quotes = new ArrayList<>();
}
