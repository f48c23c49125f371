/*
 * Holds string constants for in-app deep links: a custom scheme and host, path segments under
 * Path, and query-parameter keys under Argument. LinkBuilder.builder combines SCHEME and HOST_NAME
 * into a base URI, and a path and query parameters can then be added with the standard Uri.Builder
 * methods.
 */
package com.velvirio.ad.link;

/**
 * Fields declared in an interface are implicitly public static final, so every value here is a
 * compile-time constant that can be used as a switch case.
 */
public interface DeepLink {

    String SCHEME = "cubepuzzle";

    String HOST_NAME = "com.fun.cubepuzzle";

    String SCHEME_MARKET = "market";

    String SCHEME_MAILTO = "mailto";

    /**
     * Some values contain a slash, such as author/more and the three football entries.
     * Uri.Builder.path keeps them as two segments, while appendPath would encode the slash.
     */
    interface Path {

        String HOME = "home";
        String HOME_AUTHOR = "author";

        String AUTHOR_MORE = "author/more";

        String PRIZE = "prize";
        String NOTICE = "messages";

        String REPORT = "report";
        String REPLY = "reply";

        String COMMENT_REPLY = "commentReply";
        String DETAILS = "details";
        String GALLERY = "gallery";
        String YOUTUBE = "youtube";
        String MP4 = "mp4";
        String GIF = "gif";

        String DOWNLOAD_CENTER = "downloadcenter";

        String BROWSER = "browser";

        String CUSTOM_TAB = "customtab";

        String FOOTBALL_LEAGUE = "football/league";

        String FOOTBALL_DETAIL = "football/detail";

        String FOOTBALL_LIST = "football/list";

    }


    /**
     * The string on the right is the literal key written into the URI and can differ from the
     * constant name; for example, QUESTION_ID is qid and NEWS_TITLE is title.
     */
    interface Argument {

        String POSITION = "position";

        String NSI = "NSI";

        String TO_UID = "toUid";

        String AUTHOR_INFO = "authorInfo";

        String NEWS_LIKE_NUM = "newsLikeNum";

        String NEWS_ID = "newsId";


        String IS_OPEN_DIALOG = "replyOpenDialog";

        String IS_WITH_COMMENT = "isWithComment";

        String MATCH_ID = "matchId";
        String NEWS_REAL_FLAG = "newsRealFlag";
        String NEWS_COMMENT_NUM = "newsCommentNum";

        String COMMENT_JSON_STR = "commentJsonStr";

        String COMMENT_NEWS_FLAG = "commentNewsFlag";


        String NEWS_SOURCE = "newsSource";

        String QUESTION_ID = "qid";


        /**
         * 新闻标题
         */
        String NEWS_TITLE = "title";

        String CONTENT = "content";

        String NEWS_CONTENT = "newsContent";

        /**
         * 图文样式
         */
        String NEWS_CONTENT_STYLE = "newsContentStyle";

        /**
         * 新闻图片
         */
        String IMAGE_INFO = "imageInfo";

        String DETAIL_INFO = "detailInfo";

        String PAGE_TYPE = "pageType";

        /**
         * 发布时间
         */
        String PUBLISH_TIME = "publishTime";

        /**
         * 评论id
         */
        String COMMENT_ID = "commentId";


        String VIDEO_URL = "videoUrl";
        String VIDEO_PREVIEW_IMG = "previewUrl";
        String AUTHOR_ID = "authorId";
        String COMMENT = "comment";
        String CDNURL = "cdnUrl";
        String SURL = "sUrl";
        String SOURCE = "source";
        String URL = "url";
        String NEWS_SLIDE = "newsSlide";
        String FUNCTION = "isfunction";
        String FUNCTION_LOTTERYCENTER = "lotteryCenter";
    }

}
