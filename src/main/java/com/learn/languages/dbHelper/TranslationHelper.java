/*
 * runTranslation starts a new thread for each call. That thread fetches and parses the answer
 * through translate, then posts the result to the main looper. The listener is read only when that
 * post runs, so a listener set after the call still gets the answer. Calls finish in whatever
 * order their requests do.
 */
package com.learn.languages.dbHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.learn.languages.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Translates text through the MyMemory translation web service, off the main thread. The answer
 * reaches the listener on the main thread: the translation, or "" when the service can't be
 * reached or answers badly. The service's address is the string translation_service_url, or the
 * system property translation.service.url where that is set.
 */
public class TranslationHelper {

    public interface TranslationComplete {
        void translationCompleted(String translation, String language);
    }

    private final String serviceUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TranslationComplete translationComplete;

    public TranslationHelper(Context context) {
        serviceUrl = System.getProperty("translation.service.url", context.getString(R.string.translation_service_url));
    }

    public void setTranslationComplete(TranslationComplete translationComplete) {
        this.translationComplete = translationComplete;
    }

    public void runTranslation(String text, String toLangCode, String fromLangCode) {
        new Thread(() -> {
            // The pair is the source code, then the target code: "en" to "fr" gives "en|fr". The
            // listener is told only the target code.
            String translation = translate(text, fromLangCode + "|" + toLangCode);
            mainHandler.post(() -> {
                if (translationComplete != null) {
                    translationComplete.translationCompleted(translation, toLangCode);
                }
            });
        }).start();
    }

    private String translate(String text, String langPair) {
        try {
            // Both parameters are URL-encoded, so the bar in the pair is sent as %7C, and spaces
            // and accents in the text survive.
            URL url = new URL(serviceUrl + "?q=" + URLEncoder.encode(text, "UTF-8")
                    + "&langpair=" + URLEncoder.encode(langPair, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Connecting and reading may each take up to ten seconds; past that, an exception ends
            // the attempt with "".
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream input = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = input.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                JSONObject response = new JSONObject(body.toString("UTF-8"));
                // optInt gives 0 when the field is missing, so a body without responseStatus also
                // counts as a failure.
                if (response.optInt("responseStatus") != 200) {
                    return "";
                }
                return response.getJSONObject("responseData").getString("translatedText");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
