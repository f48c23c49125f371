/*
 * Pulls video details out of a JSON string and sorts content strings into kinds by substring.
 * videoContentJsonParse reduces any of three input shapes to a single JSON object, and the URL and
 * duration readers take fields from that object. Durations may be stored as whole seconds or as
 * colon-separated text, so durationIntToString and durationStringToInt convert between the two and
 * let each reader return the shape it promises. videoSizeParse reads a width and height from a
 * file name.
 */
package com.velvirio.core.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ParseUtil {
    /**
     * Null when no object is found, or when the chosen object has no "video" field.
     */
    public static String videoContentJsonParseToUrl(String content) {
        JSONObject jsonObject = videoContentJsonParse(content);
        if (jsonObject!=null){
            return jsonObject.getString("video");
        }else{
            return null;
        }
    }

    /**
     * Accepts an object with a "content" array, whose first element is used; a plain object
     * without that key, returned as is; or a top-level array, whose first element is returned. For
     * example, {"content":[{"video":"v"}]} yields {"video":"v"}. An empty "content" array, an
     * empty top-level array, or a JSON value that is neither an object nor an array gives null.
     */
    public static JSONObject videoContentJsonParse(String content) {
        if (content!=null) {
            Object object = JSON.parse(content);
            if (object instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) object;
                if (jsonObject.containsKey("content")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("content");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        jsonObject = jsonArray.getJSONObject(0);
                    } else {
                        return null;
                    }
                }
                return jsonObject;
            } else if (object instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) object;
                if (jsonArray.size() > 0) {
                    return jsonArray.getJSONObject(0);
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * @param videoName
     * @return ["width","height"]
     */
    public static String[] videoSizeParse(String videoName) {
        if (videoName!=null&&!videoName.isEmpty()){
            // The size is the text between the last underscore and the last dot, split on "x". So
            // "clip_640x360.mp4" gives ["640","360"], while three parts or non-digit parts give
            // null.
            int startIndex = videoName.lastIndexOf('_');
            int endIndex = videoName.lastIndexOf('.');
            if (startIndex>=0&&endIndex>=0&&endIndex>startIndex){
                String sizeInfo = videoName.substring(startIndex+1,endIndex);
                String[] sizes = sizeInfo.split("x");
                if (sizes.length ==2 && TextUtils.isDigitsOnly(sizes[0]) &&TextUtils.isDigitsOnly(sizes[1])){
                    return sizes;
                }
            }
        }
        return null;
    }

    public static String videoContentJsonParseToDuration(String content){
        JSONObject jsonObject = videoContentJsonParse(content);
        if (jsonObject!=null){
            // A text duration is returned unchanged, and an Integer is taken as seconds and
            // formatted, so 75 gives "01:15". Any other type yields null.
            Object object = jsonObject.get("duration");
            if (object instanceof String){
                return object.toString();
            }else if (object instanceof Integer){
                return durationIntToString(TypeUtils.castToInt(object)==null?0:TypeUtils.castToInt(object));
            }
        }
        return null;
    }
    public static int videoContentJsonParseToDurationInt(String content){
        int duration = 0;
        JSONObject jsonObject = videoContentJsonParse(content);
        if (jsonObject!=null){
            // Mirror of the text reader: "01:15" is parsed to 75, and a missing value or one of
            // another type leaves 0.
            Object object = jsonObject.get("duration");
            if (object instanceof String){
                return durationStringToInt(object.toString());
            }else if (object instanceof Integer){
                duration = TypeUtils.castToInt(object)==null?0:TypeUtils.castToInt(object);
            }
        }
        return duration;
    }

    public static String durationIntToString(int duration){
        // Hours appear only when nonzero, so 75 gives "01:15" and 3725 gives "01:02:05".
        long hours = duration/3600;
        long minutes = (duration%3600)/60;
        long seconds = duration%60;
       if (hours>0) {
           return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
       }else{
           return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
       }
    }

    public static int durationStringToInt(String duration) {
        int durationInt = 0;
        if (duration!=null&&!duration.isEmpty()){
            // Parts are read from the right: the last part is seconds, the one before it minutes,
            // and any earlier part hours. So "1:02:05" gives 5 + 120 + 3600 = 3725. A part that
            // fails to parse is skipped, so "x:30" gives 30.
            List<String> timeList = Arrays.asList(duration.split(":"));
            for (int i=0;i<timeList.size();i++){
                try {
                    if (i==0) {
                        durationInt += Integer.parseInt(timeList.get(timeList.size() - i - 1));
                    }else if(i==1) {
                        durationInt += Integer.parseInt(timeList.get(timeList.size() - i - 1)) * 60;
                    }else{
                        durationInt += Integer.parseInt(timeList.get(timeList.size() - i - 1)) * 3600;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return durationInt;
    }

    public static boolean isYouTube(String content){
        // Case-sensitive match anywhere in the string; null or empty gives false, as in the two
        // checks below.
        if (TextUtils.isEmpty(content)){
            return false;
        }else{
            return content.contains("youtube");
        }
    }

    public static boolean isInstagram(String content){
        if (TextUtils.isEmpty(content)){
            return false;
        }else{
            return content.contains("instagram");
        }
    }

    public static boolean isNormal(String content){
        if (TextUtils.isEmpty(content)){
            return false;
        }else{
            // True only when none of the three substrings occurs, so it is false wherever
            // isYouTube or isInstagram is true.
            return !content.contains("youtube") && !content.contains("instagram") && !content.contains("twitter");
        }
    }
}
