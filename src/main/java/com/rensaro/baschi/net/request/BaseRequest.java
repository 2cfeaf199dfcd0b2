/*
 * Builds the payload for an HTTP request, in one of two forms: a single form field holding a JSON
 * envelope, or a multipart entity with file parts. Both forms serialize the subclass's own fields
 * with Gson. Both add an "action" string and a "verify" value hashed from that action. Subclasses
 * supply the action, the URL, whether a userid is posted, and the map of files to attach.
 * postEncode only wraps postEncodeAsString, while getMultiEntity assembles its parts on its own.
 */
package com.rensaro.baschi.net.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rensaro.baschi.common.util.MD5;
import com.rensaro.baschi.common.util.ReflectUtil;
import com.rensaro.baschi.net.HttpRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest implements HttpRequest {

    /**
     * Return values for postUserId. The shown code compares only against UNABLE_POST, so
     * FORCE_POST and ENABLE_POST both lead to the userid key being added.
     */
    public static final int UNABLE_POST = 0;

    public static final int ENABLE_POST = 2;

    public static final int FORCE_POST = 1;

    /**
     * Names of fields read by reflection from the subclass, and the key under which both values
     * are nested in the content object.
     */
    public static final String PAGE_KEY = "currPage";

    public static final String PAGE_SIZE_KEY = "pageSize";

    public static final String PAGE_INFO_KEY = "pagernationVo";

    private static final String KEY_USER_ID = "userid";

    /**
     * Encoding for every text part of the multipart entity.
     */
    private static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Set and read only through its accessors here; as a non-transient instance field, Gson also
     * writes it into the serialized data whenever it is not null.
     */
    private Integer mRequestMark;

    protected String userid;

    public String postEncodeAsString() throws IllegalArgumentException, IllegalAccessException, JSONException {
        try {
            JSONObject postObj = new JSONObject();
            // The verify value is the MD5 of the action string followed by a fixed suffix, so it
            // depends only on the action and never on the content.
            postObj.put("verify", MD5.getMd5(getRequestAction().concat("VERIFY_SALT_PLACEHOLDER")));
            postObj.put("action", getRequestAction());

            // Date fields are written as year-month-day hour:minute:second here; getMultiEntity
            // uses a default Gson, so dates there take Gson's default format.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

            // Gson includes superclass fields and skips nulls by default, so a null userid is
            // missing from this JSON until the block below adds it.
            String data = gson.toJson(this);
            JSONObject contentObj = new JSONObject(data);

            if (postUserId() != UNABLE_POST) {
                /*
                 * if user id is null, user id will be "" but the key will exist.
                 */
                contentObj.put(KEY_USER_ID, userid != null ? userid : "");
            }

            // Runs only when the subclass has a non-null currPage, and then needs a pageSize whose
            // text parses as an int; e.g. currPage 2 and pageSize 20 add
            // "pagernationVo":{"currPage":2,"pageSize":20}, while the flat currPage key also stays
            // in content.
            if (ReflectUtil.getFieldValue(this, PAGE_KEY) != null) {
                JSONObject pageJson = new JSONObject();
                pageJson.put(PAGE_KEY, Integer.parseInt(ReflectUtil.getFieldValue(this, PAGE_KEY).toString()));
                pageJson.put(PAGE_SIZE_KEY, Integer.parseInt(ReflectUtil.getFieldValue(this, PAGE_SIZE_KEY).toString()));
                contentObj.put(PAGE_INFO_KEY, pageJson);
            }

            // The envelope ends up as verify, action and content, and all of it is logged before
            // returning.
            postObj.put("content", contentObj);

            Log.i("REQUEST", "request:" + postObj.toString());

            return postObj.toString();
        } catch (JSONException e) {
            Log.e(getClass().getName(), "parse json exception");
            throw e;
        }
    }

    /**
     * The whole JSON envelope becomes the only name-value pair, named data.
     */
    public List<NameValuePair> postEncode() throws IllegalArgumentException, IllegalAccessException, JSONException {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("data", postEncodeAsString()));
        return nameValuePairs;
    }

    public static String handleStringNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * Sends verify and action as text parts, the serialized fields plus userid as the data part,
     * then one file part per getFileEncode entry; unlike postEncodeAsString it adds no content
     * wrapper and no pagernationVo object.
     */
    public MultipartEntity getMultiEntity(boolean printRequest) throws IllegalArgumentException, IllegalAccessException,
            UnsupportedEncodingException {
        MultipartEntity entity = new MultipartEntity();
        // With printRequest set, this collects a one-line trace such as Request URI:[url],
        // action:[act], data params:[{...}userid:42, ], photo:[/p/a.jpg], logged at the end.
        String printStr = "";
        if (printRequest) {
            printStr = "Request URI:[" + getRequestUrl() + "], action:[" + getRequestAction() + "], data params:[";
        }
        entity.addPart("verify", new StringBody(MD5.getMd5(getRequestAction() + "VERIFY_SALT_PLACEHOLDER"), CHARSET));
        entity.addPart("action", new StringBody(getRequestAction(), CHARSET));
        Gson gson = new Gson();
        // serialize this request's fields to a JSON string
        String data = gson.toJson(this);
        if (printRequest) {
            printStr += data;
        }
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(data);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (postUserId() != UNABLE_POST) {
            // if user id is null, user id will be "" but the key will exist
            try {
                String userid = this.userid != null ? this.userid : "";
                dataObj.put(KEY_USER_ID, userid);
                if (printRequest) {
                    printStr += "userid:" + userid + ", ";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        entity.addPart("data", new StringBody(dataObj.toString(), CHARSET));
        HashMap<String, String> fileEncode = getFileEncode();
        // A null map adds no file parts and no num part.
        if (fileEncode != null) {
            // HashMap iteration order is unspecified, so file parts may appear in any order.
            Iterator<String> iterator = fileEncode.keySet().iterator();
            int size = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();
                String file_path = fileEncode.get(key);
                FileBody fileBody = new FileBody(new File(file_path));

                entity.addPart(key, fileBody);
                if (printRequest) {
                    printStr += "], " + key + ":[" + file_path;
                }
                size++;
            }

            // The count is sent only for two or more files: one file adds no num part, three files
            // add num 3.
            if (size > 1) {
                entity.addPart("num", new StringBody(String.valueOf(size), CHARSET));
                if (printRequest) {
                    printStr += "], num:[" + size;
                }
            }
        }
        if (printRequest) {
            Log.i("REQUEST", printStr + "]");
        }

        return entity;
    }

    /**
     * get request mark
     *
     * @return the request mark
     */
    public Integer getRequestMark() {
        return mRequestMark;
    }

    /**
     * set request mark
     *
     * @param requestMark the request mark
     */
    public void setRequestMark(Integer requestMark) {
        mRequestMark = requestMark;
    }

    /**
     * @return the userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * @param userid the userid to set
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public abstract String getRequestAction();

    public abstract String getRequestUrl();

    public abstract int postUserId();

    public abstract HashMap<String, String> getFileEncode();

    public abstract boolean postFile();

}
