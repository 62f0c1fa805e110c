/*
 * Shows the profile screen. refreshUser switches the layout on whether a user id is stored and,
 * when one is, starts UserRankLoadTask. showUserRank copies the loaded DetailBean values into four
 * text views. Login is started for result with request code 1, and a result code of 1 calls
 * refreshUser again. Logout asks for confirmation through an alert dialog, and clearUserInfo wipes
 * the user_info preferences.
 */
package com.draroren.ccflowing.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.DetailBean;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.util.StringUtils;

public class UserActivity extends BaseActivity implements View.OnClickListener {

    private ImageView historyButton;
    private ImageView awardButton;
    private ImageView exitButton;
    private ImageView backButton;
    private ImageView postButton;

    TextView nameView;
    TextView scoreView;
    TextView diamondView;
    private TextView accountView;
    private TextView titleView;
    TextView pointsView;

    private ImageView arrowIcon;

    public static boolean loggedIn;

    private LinearLayout loginLayout;
    private LinearLayout guestLayout;

    String userId;

    ApiException lastError;

    public UserActivity() {
    }

    /**
     * With an empty user id the guest layout is hidden, the arrow is shown and the login row is
     * enabled, so tapping it starts LoginActivity. With a stored id the guest layout is shown, the
     * login row is disabled and the rank task starts. The account name is set in both branches.
     */
    final void refreshUser() {

        userId = loadUser().getUserId();

        if (StringUtils.isEmpty(userId)) {
            guestLayout.setVisibility(View.GONE);
            this.accountView.setText(this.loadUser().getUserName());
            this.arrowIcon.setVisibility(View.VISIBLE);
            this.loginLayout.setEnabled(true);
        } else {
            guestLayout.setVisibility(View.VISIBLE);

            this.accountView.setText(this.loadUser().getUserName());

            this.arrowIcon.setVisibility(View.GONE);
            this.loginLayout.setEnabled(false);

            // The rank task gets only the endpoint and reads the rest through the activity passed
            // to it.
            UserRankLoadTask task = new UserRankLoadTask(this, this, "");

            task.execute(new String[]{
                    "https://www.gamehost.example/index.php?s=/Jmobile/Ranklist/userRank/"
            });

        }

    }

    /**
     * The mapping goes by the bean's getters: dayMax goes to nameView, dayRank to diamondView,
     * weekRank to scoreView and monthRank to pointsView.
     */
    static void showUserRank(UserActivity activity, DetailBean rank) {
        activity.nameView.setText(rank.getDayMax());
        activity.diamondView.setText(rank.getDayRank());
        activity.scoreView.setText(rank.getWeekRank());
        activity.pointsView.setText(rank.getMonthRank());
    }

    static void clearUserInfo(UserActivity activity) {
        // Clears every key in user_info, including the "diamond" value that ShopActivity writes
        // there, and commits synchronously.
        activity.getSharedPreferences("user_info", MODE_PRIVATE).edit().clear().commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the login launch from the user_login row, and result 1 triggers a
        // fresh refreshUser.
        if (resultCode == 1 && requestCode == 1) {
            refreshUser();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.user_login:
                Intent loginIntent = new Intent(this, LoginActivity.class);
                this.startActivityForResult(loginIntent, 1);
                break;
            case R.id.user_history:
                Intent historyIntent = new Intent(this, HistoryActivity.class);
                this.startActivity(historyIntent);
                break;
            case R.id.user_post:
                Intent postIntent = new Intent(this, MyPostActivity.class);
                this.startActivity(postIntent);
                break;
            case R.id.user_award:
                Intent awardIntent = new Intent(this, MyAwardActivity.class);
                this.startActivity(awardIntent);
                break;
            case R.id.navBarBtnLeft:
                this.finish();
                break;
            case R.id.user_exit:

                // The confirm button gets UserLogoutConfirmListener and the cancel button
                // UserDialogDismissListener, both bound to this activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("").setIcon(android.R.drawable.ic_dialog_alert).setMessage("确定退出吗？").setPositiveButton(
                        "确定", new UserLogoutConfirmListener(this)).setNegativeButton("取消", new UserDialogDismissListener(this));
                builder.create();
                builder.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user);

        historyButton = (ImageView) this.findViewById(R.id.user_history);
        awardButton = (ImageView) this.findViewById(R.id.user_award);
        exitButton = (ImageView) this.findViewById(R.id.user_exit);
        nameView = (TextView) this.findViewById(R.id.user_name);
        scoreView = (TextView) this.findViewById(R.id.user_all_gold);
        diamondView = (TextView) this.findViewById(R.id.user_diamond);
        accountView = (TextView) this.findViewById(R.id.user_account);
        arrowIcon = (ImageView) this.findViewById(R.id.user_arrow);
        loginLayout = (LinearLayout) this.findViewById(R.id.user_login);
        backButton = (ImageView) this.findViewById(R.id.navBarBtnLeft);
        guestLayout = (LinearLayout) this.findViewById(R.id.user_guest);
        titleView = (TextView) this.findViewById(R.id.navBarTitle);
        titleView.setText("");
        postButton = (ImageView) this.findViewById(R.id.user_post);
        pointsView = (TextView) this.findViewById(R.id.user_gold);

        historyButton.setOnClickListener(this);
        awardButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        postButton.setOnClickListener(this);

        // Called last, after every view is bound, because refreshUser reads guestLayout,
        // accountView, arrowIcon and loginLayout.
        this.refreshUser();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
