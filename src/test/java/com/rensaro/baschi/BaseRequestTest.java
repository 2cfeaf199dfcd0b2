/*
 * Checks how BaseRequest turns a request object into what the app posts. postEncode wraps
 * everything in one form pair holding JSON with verify, action and a content object built from the
 * request's fields. postEncodeAsString gives that JSON text directly. getMultiEntity builds a
 * multipart body when the request sends files. A login request shows the default hooks.
 * PagedFileRequest overrides them to add the user id, paging and file upload. The tests read the
 * encoded output back, as JSON or as multipart text.
 */
package com.rensaro.baschi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rensaro.baschi.net.request.BaseRequest;
import com.rensaro.baschi.net.request.LoginUserRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How BaseRequest encodes a request for the server. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    /** A request that posts the user id, pages its results and uploads files. */
    static class PagedFileRequest extends BaseRequest {
        /**
         * The second test expects 2 and 10 under the page-info keys, the same values these two
         * fields hold.
         */
        private int currPage = 2;
        private int pageSize = 10;
        /**
         * Marked transient, which Gson skips by default. The tests put files into this map
         * directly and reach it through getFileEncode.
         */
        private transient HashMap<String, String> files = new HashMap<>();

        @Override
        public String getRequestAction() {
            return "http://api-server.example:8080/baschi/app/test/upload";
        }

        @Override
        public String getRequestUrl() {
            return "http://api-server.example:8080/baschi/app/test/";
        }

        @Override
        public int postUserId() {
            // ENABLE_POST makes the encoder write a userid into content. Before any user is set,
            // that value is the empty string.
            return ENABLE_POST;
        }

        @Override
        public HashMap<String, String> getFileEncode() {
            return files;
        }

        @Override
        public boolean postFile() {
            // Returning true lets getMultiEntity add the entries of getFileEncode as file parts.
            return true;
        }
    }

    @Test
    public void postEncodeCarriesVerifyActionAndTheRequestsFields() throws Exception {
        // The four arguments come back as account, password, deviceID and deviceOS in the content
        // object.
        LoginUserRequest request = new LoginUserRequest("13800000000", "123456", "dev-1", "android");
        List<NameValuePair> pairs = request.postEncode();
        // All fields travel in a single form pair named data, whose value is the JSON text.
        assertEquals(1, pairs.size());
        assertEquals("data", pairs.get(0).getName());
        JSONObject post = new JSONObject(pairs.get(0).getValue());
        // md5("http://api-server.example:8080/baschi/app/login/login" + "VERIFY_SALT_PLACEHOLDER")
        assertEquals("4e0bda4c54d3fac94fdc5444846a72ef", post.getString("verify"));
        assertEquals("http://api-server.example:8080/baschi/app/login/login", post.getString("action"));
        JSONObject content = post.getJSONObject("content");
        assertEquals("13800000000", content.getString("account"));
        assertEquals("123456", content.getString("password"));
        assertEquals("dev-1", content.getString("deviceID"));
        assertEquals("android", content.getString("deviceOS"));
        // A login request keeps the default hooks, so neither the user id nor the paging keys
        // reach the content.
        assertFalse(content.has("userid"));
        assertFalse(content.has(BaseRequest.PAGE_INFO_KEY));
    }

    @Test
    public void userIdAndPageInfoAreAddedWhenTheRequestAsksForThem() throws Exception {
        PagedFileRequest request = new PagedFileRequest();
        JSONObject content = new JSONObject(request.postEncodeAsString()).getJSONObject("content");
        // Without setUserid the key is still sent, with an empty value. After setUserid("u1") the
        // next encode carries u1, so the id is read at encode time rather than at construction.
        assertEquals("", content.getString("userid"));
        JSONObject page = content.getJSONObject(BaseRequest.PAGE_INFO_KEY);
        assertEquals(2, page.getInt(BaseRequest.PAGE_KEY));
        assertEquals(10, page.getInt(BaseRequest.PAGE_SIZE_KEY));

        request.setUserid("u1");
        content = new JSONObject(request.postEncodeAsString()).getJSONObject("content");
        assertEquals("u1", content.getString("userid"));
    }

    /**
     * Writes the multipart entity to memory and decodes it as UTF-8, so tests can search the text
     * for part names and file contents.
     */
    private static String multipart(PagedFileRequest request) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.getMultiEntity(false).writeTo(out);
        return out.toString("UTF-8");
    }

    @Test
    public void multiEntityCarriesTheFilesAndTheirNumber() throws Exception {
        PagedFileRequest request = new PagedFileRequest();
        File first = File.createTempFile("pic", ".png");
        Files.write(first.toPath(), "first-bytes".getBytes("UTF-8"));
        request.files.put("file1", first.getPath());
        String one = multipart(request);
        // In the multipart body, verify and action are their own named parts. The content JSON,
        // with its empty userid, also appears in the text.
        assertTrue(one.contains("name=\"verify\""));
        assertTrue(one.contains("name=\"action\""));
        assertTrue(one.contains("\"userid\":\"\""));
        assertTrue(one.contains("name=\"file1\"") && one.contains("first-bytes"));
        // With one attached file no num part is written.
        assertFalse(one.contains("name=\"num\""));

        // The second file is left empty, since only its part name is checked. Adding it is what
        // makes the num part appear.
        File second = File.createTempFile("pic", ".png");
        request.files.put("file2", second.getPath());
        String two = multipart(request);
        assertTrue(two.contains("name=\"file2\""));
        assertTrue(two.contains("name=\"num\""));
    }
}
