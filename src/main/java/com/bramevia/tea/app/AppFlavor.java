/*
 * Reports whether this build is the teacher or the parent app by comparing BuildConfig.flavor with
 * "teacher"; any other flavor counts as parent.
 */
package com.bramevia.tea.app;

import com.bramevia.tea.BuildConfig;

/**
 * 区分不同的包（老师/家长）
 */
public class AppFlavor {

    public static final String TEACHER_TYPE = "teacher";
    public static final String PARENT_TYPE = "parent";

    //判断是老师的包
    public static boolean isTeacherApk() {
        return TEACHER_TYPE.equals(BuildConfig.flavor);
    }

    //判断是家长的包
    public static boolean isParentApk() {
        return !isTeacherApk();
    }
}
