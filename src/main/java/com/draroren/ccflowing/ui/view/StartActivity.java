/*
 * Launches the app: it loads the shared error messages, turns on Umeng error reporting, reads the
 * installed version name and starts UpdateCheckTask in the background. It then builds a ViewPager.
 * The pager holds five guide pages plus the final entry page when the installed version differs
 * from the one saved in the "info" preferences, and only the final page otherwise. checkUpdate and
 * saveVersion are static helpers that take the activity and use its versionName, serverVersion and
 * versionInfo fields.
 */
package com.draroren.ccflowing.ui.view;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.ExtraBean;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.ui.dialog.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class StartActivity extends BaseActivity {

    /**
     * pages and tabTitles are filled in step, five guide entries and then the final one, so each
     * holds either 6 or 1 items.
     */
    ArrayList<View> pages;

    private ViewPager viewPager;

    private ArrayList<String> tabTitles;

    private ImageView enterButton;
    boolean showGuide;

    private String savedVersion;

    public String versionName;
    public String downloadUrl;
    /**
     * Starts at 0, so checkUpdate shows nothing unless a higher server version has been stored
     * here first.
     */
    public float serverVersion = 0;
    public String downloadDir = "lljDownload/";
    ExtraBean versionInfo;

    /**
     * The dialog can be cancelled by the user and is sized after show() like the other dialogs.
     */
    static void showNotice(StartActivity activity, String message) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setCancelable(true);
        dialog.setMessage(message);
        dialog.show();

        Display d = activity.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

        p.width = d.getWidth() - 20;

        p.height = d.getHeight() / 3;

        dialog.getWindow().setAttributes(p);
    }

    // Offers an update when the server version is newer than the installed one.
    static void checkUpdate(StartActivity activity) {
        // Both versions are compared as floats, e.g. installed "1.2" against server 1.3 shows the
        // dialog, while an equal or higher installed version shows nothing. A versionName that is
        // not numeric makes parseFloat throw.
        if (Float.parseFloat(activity.versionName) < activity.serverVersion) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("");
            builder.setMessage(activity.versionInfo.getContent());
            builder.setPositiveButton("立即更新", new UpdateClickListener(activity));
            builder.setNegativeButton("以后再说", new StartDismissListener(activity));
            // Not cancelable, so the user must pick one of the two buttons.
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    static void saveVersion(StartActivity activity) {
        // Stores the installed version under the same key that onCreate compares against, so the
        // guide pages are skipped on the next launch of this version.
        activity.getSharedPreferences("info", MODE_PRIVATE).edit()
                .putString("version_name", activity.versionName).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The launcher loads the error texts once for the whole app.
        ApiException.loadErrorMessages(this);

        MobclickAgent.onError(this);

        SharedPreferences prefs = getSharedPreferences("info", MODE_PRIVATE);
        savedVersion = prefs.getString("version_name", "");

        try {
            PackageManager manager = getApplicationContext().getPackageManager();
            // If the package lookup fails, versionName stays null. savedVersion.equals(null) is
            // then false, so the guide pages are shown.
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            Log.d("version", "" + versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The update check runs asynchronously, so the pager below is built without waiting for
        // it.
        UpdateCheckTask task = new UpdateCheckTask(this, this, "");
        task.execute(new String[]{"https://www.gamehost.example/index.php?s=/Jmobile/Version/getVersion"});

        // The guide pages are shown only when the app version has changed.
        if (savedVersion.equals(versionName)) {
            showGuide = false;

        } else {
            showGuide = true;
        }

        viewPager = (ViewPager) findViewById(R.id.vp);

        LayoutInflater inflater = LayoutInflater.from(this);

        View view1 = inflater.inflate(R.layout.guide_view1, null);
        View view2 = inflater.inflate(R.layout.guide_view2, null);
        View view3 = inflater.inflate(R.layout.guide_view3, null);
        View view4 = inflater.inflate(R.layout.guide_view4, null);
        View view5 = inflater.inflate(R.layout.guide_view5, null);
        View view6 = inflater.inflate(R.layout.guide_view6, null);

        // The enter button sits on the sixth page, which is added in both cases.
        enterButton = (ImageView) view6.findViewById(R.id.enter);

        enterButton.setOnClickListener(new StartClickListener(this));
        pages = new ArrayList<View>();

        if (showGuide) {
            pages.add(view1);
            pages.add(view2);
            pages.add(view3);
            pages.add(view4);
            pages.add(view5);
        }

        pages.add(view6);

        tabTitles = new ArrayList<String>();

        if (showGuide) {
            tabTitles.add("tab1");
            tabTitles.add("tab2");
            tabTitles.add("tab3");
            tabTitles.add("tab4");
            tabTitles.add("tab5");
        }

        tabTitles.add("tab6");

        StartPagerAdapter pagerAdapter = new StartPagerAdapter(this);

        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
