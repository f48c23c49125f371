/*
 * Models a server reply as a numeric code, a description and a generic payload, mapped by fastjson
 * from the code, desc and resultMap keys. isSuccessful and the two token checks classify the code.
 * The processors and ResourceUtil use them to decide between success, token failure and general
 * failure.
 */
package com.velvirio.ad.network.response;

import com.alibaba.fastjson.annotation.JSONField;

public class EagleeeResponse<T> implements IResponse<T> {


    @JSONField(name = "code")
    private int code;
    @JSONField(name = "desc")
    private String message;
    @JSONField(name = "resultMap")
    private T data;

    public interface Message{
        String DEFAULT = "Default message.";

        String URL_ERROR = "HostConstant error.";
    }

    /**
     * Only SUCCESS (1000) counts as success in isSuccessful; the other codes here all fail that
     * check.
     */
    public interface ServerCode{
        int SUCCESS = 1000;
        int SERVER_EXCEPTION = 2000;
        int NO_DATA = 2701;
        int ARGS_ERROR = 8001;
        int NO_UPDATE = 8003;

        int AUTHOR_PROHIBITED = 5003;

        int TEXT_ILLEGAL = 9;
    }

    public interface Code{
        int DEFAULT = 0;
        int URL_ERROR = -1;
        int CONNECTION_ERROR  = -2;
        int JSON_ERROR = -3;
        int ACCESS_TOKEN_INVALID = 5002;
        int ACCESS_TOKEN_EXPIRES = 5658;
        int REFRESH_TOKEN_INVALID = 5659;
        int REFRESH_TOKEN_EXPIRES = 5657;
    }

    /**
     * Starts with code DEFAULT (0), so a reply parsed without a code field fails isSuccessful.
     */
    public EagleeeResponse() {
        this(Code.DEFAULT,Message.DEFAULT);
    }

    public EagleeeResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public EagleeeResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccessful(){
        return code == ServerCode.SUCCESS;
    }

    /**
     * Either access-token code gives true, for example 5658 or 5002. The refresh pair, 5657 and
     * 5659, is checked separately below.
     */
    public boolean isAccessTokenInvalid(){
        return code == Code.ACCESS_TOKEN_EXPIRES || code == Code.ACCESS_TOKEN_INVALID;
    }

    public boolean isRefreshTokenInvalid(){
        return  code == Code.REFRESH_TOKEN_EXPIRES || code == Code.REFRESH_TOKEN_INVALID;
    }


}
