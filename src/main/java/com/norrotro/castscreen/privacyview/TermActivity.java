/*
 * Shows a user agreement or privacy policy, chosen by the "type" extra, by downloading an HTML
 * page on a background thread and rendering it into a TextView. The download thread stores the
 * text in the static content field and signals a static Handler with message code 0x123, and the
 * handler turns the HTML into styled text. The views and content are static so the static loader
 * and handler can reach them without an activity instance.
 */
package com.norrotro.castscreen.privacyview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norrotro.castscreen.R;

import util.AppHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用户协议/隐私政策界面
 **/
public class TermActivity extends AppCompatActivity {
    public static final String TAG = "TermActivity";
    public String type;
    public static TextView titleView;
    public static TextView contentView;
    public static String content = "";
    /**
     * The no-argument constructor binds the handler to the looper of the thread that initializes
     * this class.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 0x123, the one loadContent sends, is handled.
            if (msg.what == 0x123) {
                getContentView().setText(Html.fromHtml(content));
            }
        }
    };

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }
        initViews();
    }

    public final void initViews() {
        titleView = findViewById(R.id.title_view);
        contentView = findViewById(R.id.content_view);
        // Only "Term" and "Privacy" are handled; any other value leaves both title and content
        // empty.
        switch (type) {
            case "Term":
                loadContent("http://docs.example/privacy/adasz-3txqz.html");
                titleView.setText("用户协议");
                break;
            case "Privacy":
                // The privacy page URL depends on the distribution channel read through AppHelper,
                // with one channel value getting its own page.
                String channel = AppHelper.getChannel(this);
                if (channel.equals("vivo")) {
                    loadContent("http://docs.example/privacy/privacy_251014a.html");
                } else {
                    loadContent("http://docs.example/privacy/aaedy-0ex4w.html");
                }
                titleView.setText("隐私政策");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens a GET connection, appends each line plus a newline only when the status is 200, then
     * closes the stream and signals the handler. An IOException ends the thread with no message
     * sent, so the text view keeps its earlier text.
     */
    public static void loadContent(final String urls) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urls);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.setRequestMethod("GET");
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    // Reset before reading, so a second load does not append to the previous page.
                    content = "";
                    String str;
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        while ((str = in.readLine()) != null) {
                            content = content + str + "\n";
                            // Logs the whole accumulated text after each line, not just the new
                            // line.
                            Log.d(getTag(), content);
                        }
                    }
                    in.close();
                    connection.disconnect();
                    // Sent even when the status is not 200, in which case the empty content is
                    // rendered.
                    handler.sendEmptyMessage(0x123);
                } catch (IOException e) {
                }
            }
        }).start();
    }

    public static String getTag() {
        return TAG;
    }

    public static TextView getContentView() {
        return contentView;
    }
}
