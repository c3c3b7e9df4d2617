package com.alrodex.util;

/**
* 微博 OpenAPI 相关常量。
*/
public interface Constants {
/**
* 应用程序的 App Key。
*/
String APP_KEY = "YOUR_APP_KEY";
/**
* 应用程序的回调页。
*/
String REDIRECT_URL = "http://www.sina.com";
/**
* 应用程序所需的高级权限：
* 1. Email，包括 direct_messages_read、direct_messages_write、
* invitation_write。
* 2. 好友关系，包括 friendships_groups_read、friendships_groups_write。
* 3. 提及信息，包括 statuses_to_me_read。
* 4. 关注与被关注关系信息，包括 follow_app_official_microblog。
*/
String SCOPE =
"email,direct_messages_read,direct_messages_write,"
+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
+ "follow_app_official_microblog," + "invitation_write";
}
