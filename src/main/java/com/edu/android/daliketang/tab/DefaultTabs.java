/*
 * The first entry here becomes the initial tab whenever no tab configuration exists.
 */
package com.edu.android.daliketang.tab;

import java.util.Arrays;
import java.util.List;

/**
 * 描述：
 * 没有配置数据时使用的默认Tab
 */
public class DefaultTabs {
    public static List<String> tabs = Arrays.asList("learning_tab", "my_tab");
}
