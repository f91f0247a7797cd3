/*
 * Groups app-wide settings as static fields: a final developer flag plus mutable values such as
 * version, user name, screen size and channel, shared across the whole process.
 */
package com.e23.sdnews;

public final class Constants {

	/**
	 * Private so the holder is never instantiated.
	 */
	private Constants(){
		
	}
	 /**
     * Global configuration in application level.
     * 应用级别的全局信息
     */
    public static class Config {

        /**
         * Developer mode switch.
         * 开启开发调试模式
         */
        public final static boolean DEVELOPER_MODE = false;
        
        public static  boolean NewsFirstLoad = true;
        
        public static String allforumstr = "";
        public static int versionCode=0;//客户端版本号
        public static String ver;//客户端版本号
        public static String username;//用户名
        /**
         * Stays 0.0f until assigned.
         */
        public static float density = 0.0f;
        public static int s_width=0;
        public static int s_height=0;
        //渠道标志
        public static String CHANNEL="sc";

		
    }
 
	
}
