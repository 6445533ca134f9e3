package com.bramevia.tea;

/**
 * App权限定义类
 */
public final class Permissions {

    /**
     * J-Push权限声明
     */
    public static final class JPushPermissions {

        /**
         * Built from applicationId, e.g. "com.bramevia.baby.permission.JPUSH_MESSAGE".
         */
        public static final String messagePermission = BuildConfig.applicationId + ".permission.JPUSH_MESSAGE";
    }
}
