/*
 * Sends URL-encoded form posts over HttpURLConnection and reads back the whole response body.
 * sendPostRequest catches every exception and returns whatever it had read, so callers see a
 * failure only as an empty or partial string. isSukses then reports such a string as not
 * successful.
 */
package com.mellevio.bd_mobile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts form fields to the backend and returns the response body, or an empty string when the
 * request fails.
 */
public class RequestHandler {

    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Both the connect timeout and the read timeout are 15 seconds, so an unreachable
            // server makes the call fail instead of hanging.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(postDataParams));
            writer.flush();
            writer.close();
            os.close();

            // A status other than 200 leaves the body unread and the result empty, just as an
            // exception does.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String response;
                // readLine drops the line breaks, so a body spread over several lines comes back
                // joined into one line.
                while ((response = br.readLine()) != null) {
                    sb.append(response);
                }
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /** Whether a backend reply reports success, as its "sukses" field does with "1". */
    public static boolean isSukses(String response) {
        try {
            // optString gives an empty string for a missing field, so only a parseable object
            // whose sukses reads "1" returns true. A JSON number 1 also passes, since optString
            // turns it into the string "1".
            return new JSONObject(response).optString("sukses").equals("1");
        } catch (JSONException e) {
            return false;
        }
    }

    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs are joined as key=value with & between them, in HashMap iteration order. For
            // example, {k: "a b", n: "1&2"} gives k=a+b&n=1%262. A null value makes URLEncoder
            // throw, and sendPostRequest then returns an empty string.
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
