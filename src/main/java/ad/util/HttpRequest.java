/*
 * Sends one HTTP request on a new background thread and hands the whole response body to a
 * ByteCallback. sendAsync stores its arguments in the public fields, and doRequest reads them only
 * when the worker thread runs, so that state is shared between the two threads. Errors are never
 * thrown to the caller; they end up as an empty byte array.
 */
package ad.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class HttpRequest {
    public String params;
    public String method;
    public String url;
    public Map headers;
    public ByteCallback callback;
    public int timeout;

    public void sendAsync(String url,String params,int timeout,Map headers,ByteCallback callback) {
        this.url = url;
        this.timeout = timeout;
        // sendAsync always posts; the query-string branch in doRequest applies only when method is
        // set directly to a value that does not start with P.
        method = "POST";
        this.callback = callback;
        this.headers = headers;
        this.params = params;
        startThread();
    }


    public void sendAsync(String url,String params,int timeout,ByteCallback callback) {
        sendAsync(url, params, timeout, null, callback);
    }

    public final void startThread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The callback runs on this worker thread, not on the caller's thread, and is
                // skipped when it is null.
                byte[] postResult = doRequest();

                if (callback != null) {
                    callback.onResult(postResult);
                }
            }
        }).start();
    }

    public byte[] doRequest() {

        // Any method that starts with P, such as PUT, is sent with params as a request body.
        boolean isPost = method != null && method.startsWith("P");
        long contentLength = 0;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        HttpURLConnection conn = null;
        try {
            String sendUrl = url ;
            // For other methods, params longer than one character are appended: url a?x=1 with
            // params y=2 gives a?x=1&y=2, a url ending in & gets the params directly, and a url
            // without ? gets ?y=2.
            if (!isPost && params != null && params.length() > 1){
                if(url.indexOf("?")>0){
                    if(url.substring(url.length() - 1).equals("&")){
                        sendUrl += params;
                    }else{
                        sendUrl += "&"+params;
                    }
                }else{
                    sendUrl += "?"+params;
                }
            }
            Logger.log("sendUrl=["+sendUrl+"]");
            Logger.log("["+method+"]");
            Logger.log("paramData=["+params+"]");
            URL postUrl = new URL(sendUrl);
            conn = (HttpURLConnection) postUrl.openConnection();
            // timeout is given in seconds and converted to milliseconds for both the connect and
            // the read timeout.
            conn.setConnectTimeout(timeout * 1000);
            conn.setReadTimeout(timeout * 1000);
            if (isPost) {
                conn.setDoOutput(true);
            }


            // Headers whose value is empty are skipped, and a non-String key fails its cast, which
            // drops only that one entry.
            if (headers != null && headers.size() > 0) {
                try {
                    for (Iterator it = headers.keySet().iterator(); it.hasNext();) {
                        try {
                            String key = (String) it.next();
                            String value = MapUtils.getString(headers, key, "");
                            if (!value.equals("")) {
                                conn.setRequestProperty(key, value);
                            }
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception e) {

                }
            }

            conn.setDoInput(true);
            conn.setRequestMethod(method);
            conn.setIfModifiedSince(999999999);
            conn.connect(); // 与服务器建立连接
            // 发送请求参数
            if (isPost && params != null && params.length() > 0) {
                OutputStream out = conn.getOutputStream();
                try {
                    // getBytes encodes with the platform default charset.
                    out.write(params.getBytes());
                } catch (Exception ty) {

                }

                out.flush();
                out.close();
            }

            // 获取页面内容
            InputStream in = conn.getInputStream();
            int byteCount = 0;
            byte[] bufferBytes = new byte[1024];
            while ((byteCount = in.read(bufferBytes, 0, 1024)) > 0) {
                bos.write(bufferBytes, 0, byteCount);
            }
            // The reported content length is used only in the log line below.
            contentLength = conn.getContentLength();
            in.close();
        } catch (Exception e) {
            Logger.log(Log.getStackTraceString(e));
            // On failure, an error status included, the returned bytes are empty.
            bos.reset();

            Logger.log(e.getMessage());
            Logger.log(Log.getStackTraceString(e));
        }

        // 关闭连接
        try {
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Exception ey) {

        }

        Logger.log("pay >>" + contentLength + "==" + bos.toByteArray().length);
        return bos.toByteArray();
    }
}
