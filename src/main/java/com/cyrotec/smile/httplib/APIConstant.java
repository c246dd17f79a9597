/*
 * Holds the app id, success code, page size and endpoint addresses as fields of one eagerly
 * created object reached through getInstance.
 */
package com.cyrotec.smile.httplib;

/**
 * 接口常量
 */
public class APIConstant {
    private static final APIConstant instance = new APIConstant();

    public final String APP_ID = "1";
    public final int SUCCESS_RESULT = 0;
    public final int DATA_PER_PAGE = 10;

    private static final String SERVER = "http://server.example/";
    /**
     * Every endpoint is the single server base plus its path, so changing the base moves them all.
     */
    public final String ARTICLE_LIST = SERVER + "article/article/article/list";
    public final String ARTICLE_CATEGORY = SERVER + "article/article/category/list";
    public final String NOTIFICATION_LIST = SERVER + "born/born/notice/list";
    public final String LIVING_COURSE = SERVER + "born/born/liveclass/detail";
    public final String GET_CHANNEL_INFO = SERVER + "born/born/liveclass/channel";
    public final String ATTENT = SERVER + "born/born/liveclass/attent";

    private APIConstant() {
    }

    public static APIConstant getInstance() {
        return instance;
    }
}
