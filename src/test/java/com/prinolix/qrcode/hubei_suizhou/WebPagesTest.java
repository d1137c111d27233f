/*
 * Checks the app's web-backed pages. These are a news item opened from the home list, a page
 * opened with a given URL and title, and the help page, whose grid entry depends on the server's
 * app config. Each test first puts its news or config on the QrcodeServer. It then reads what the
 * WebView shadow recorded: HTML data loaded with a base URL, or a plain URL.
 */
package com.prinolix.qrcode.hubei_suizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.hubei_suizhou.activity.ActivityMain;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityNewsAndAdvertiseWeb;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivitySplash;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityTitleWeb;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityUsehelpNet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** News detail, the titled web page and the help page behind the app config. */
public class WebPagesTest extends AppTest {

    /**
     * Reads the header title these screens show in tv_title.
     */
    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void newsItemShowsItsContent() {
        server.addNews("homePage", "2", "n1", "线路调整", "10路调整", "", "HTML", "<p>10路自下周起调整</p>");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        RecyclerView news = main.findViewById(R.id.rl_news);
        // The list fills only after the server answers, so the test waits for a row before
        // clicking it.
        waitFor(() -> news.getChildCount() > 0);
        news.getChildAt(0).performClick();
        ActivityNewsAndAdvertiseWeb page = (ActivityNewsAndAdvertiseWeb) started(shadowOf(main).getNextStartedActivity());
        assertEquals("新闻", title(page));
        WebView web = page.findViewById(R.id.pwv_web);
        // News of type HTML is loaded as data, not as a URL. The page wraps the server's body, so
        // the data starts with "<html>" and still contains the body unchanged.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<html>") && html.contains("<p>10路自下周起调整</p>"));

        // Unknown contentid: the server's message.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ActivityNewsAndAdvertiseWeb.class).putExtra("contentid", "n9");
        // Built straight from an intent carrying a contentid the server lacks, the page shows the
        // server's error text as a toast.
        Robolectric.buildActivity(ActivityNewsAndAdvertiseWeb.class, unknown).setup();
        waitFor(() -> "内容不存在: n9".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void titledPageLoadsItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTitleWeb.class)
                .putExtra("weburl", "http://busmap.example:8081/h5/index.html").putExtra("webtitle", "公交地图");
        ActivityTitleWeb page = Robolectric.buildActivity(ActivityTitleWeb.class, intent).setup().get();
        assertEquals("公交地图", title(page));
        // The weburl extra is loaded as given, and webtitle becomes the header.
        assertEquals("http://busmap.example:8081/h5/index.html", shadowOf((WebView) page.findViewById(R.id.pwv_web)).getLastLoadedUrl());
    }

    @Test
    public void helpEntryFollowsAppConfig() {
        // With allFunction.showFlag "1", the grid has four entries instead of three. startPage "0"
        // leaves the splash ad switched off.
        server.appConfig.set("{\"adSwitch\":{\"startPage\":\"0\"},\"allFunction\":{\"showFlag\":\"1\"}}");
        server.addNews("helpPage", "4", "h1", "使用帮助", "", "", "URL", "http://help.example/index.html");
        // launch goes through ActivitySplash as a real start would, and follows each started
        // screen until ActivityMain is up.
        ActivityMain main = launch(ActivitySplash.class, ActivityMain.class);
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        // Shown functions: 充值, 呼叫我们, 使用帮助, 云充值卡.
        waitFor(() -> grid.getChildCount() == 4);
        // Position 2 is the help entry in the order the comment above lists.
        grid.getChildAt(2).performClick();
        ActivityUsehelpNet help = (ActivityUsehelpNet) started(shadowOf(main).getNextStartedActivity());
        WebView web = help.findViewById(R.id.pwv_help);
        // The help screen loads the URL of the helpPage item from the server, so the test waits
        // until that exact URL is recorded.
        waitFor(() -> "http://help.example/index.html".equals(shadowOf(web).getLastLoadedUrl()));
    }
}
