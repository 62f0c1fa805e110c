/*
 * Runs the shop screen, where a logged-in user can either roll dice once per game through
 * ShakeActivity or buy extra days once per game through a diamond query task. The once-per-game
 * flags and the day count arrive as extras on the launching intent and are read in onCreate. The
 * dice result comes back through onActivityResult and is shown in a non-cancelable TipDialog.
 * onRefresh writes the diamond count to the user_info preferences and hands result code 1 back to
 * the caller. Every custom dialog here is resized after show() to the display width less 20 pixels
 * and a third of the display height.
 */
package com.draroren.ccflowing.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.GoodBean;
import com.draroren.ccflowing.callback.GoodActionListener;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.pay.PaymentManager;
import com.draroren.ccflowing.ui.dialog.ActionDialog;
import com.draroren.ccflowing.ui.dialog.ChoiceDialog2;
import com.draroren.ccflowing.ui.dialog.ChoiceListener;
import com.draroren.ccflowing.ui.dialog.ConfirmDialog;
import com.draroren.ccflowing.ui.dialog.TipDialog;
import com.draroren.ccflowing.util.StringUtils;

public class ShopActivity extends BaseActivity implements View.OnClickListener, GoodActionListener, ChoiceListener {

    private LinearLayout shakeLayout;
    private LinearLayout buyLayout;

    /**
     * Package-private and starts at 0; onRefresh persists whatever value it holds at that moment,
     * and the on-screen count comes from loadUser instead.
     */
    int diamond = 0;
    TextView diamondCountView;
    private ImageView backButton;
    private TextView titleView;
    private ImageView infoButton;

    /**
     * Taken from the "shake" extra, default false; when true, a tap on shop_shake only shows a
     * toast.
     */
    private boolean hasShaken;
    /**
     * Taken from the "buy" extra, default false; when true, a tap on shop_buy only shows a toast
     * and no query task starts.
     */
    private boolean hasBought;
    ApiException lastError;
    String userId;
    /**
     * Set by confirmPurchase just before the consume task starts.
     */
    String orderNum;

    /**
     * Read from the "day" extra, default 0; the purchase message adds 10 to it, so a value of 5 is
     * shown as 15.
     */
    int dayCount;

    public ShopActivity() {
    }

    /**
     * Static and takes the activity explicitly, so any class in the package can raise this alert
     * for a given ShopActivity; both buttons get listeners bound to that same activity.
     */
    static void showConfirmDialog(ShopActivity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setPositiveButton("", new ShopRetryListener(activity));
        builder.setNegativeButton("", new ShopDismissListener(activity));
        builder.create();
        builder.show();
    }

    static void showBuySuccessDialog(ShopActivity activity) {
        ActionDialog dialog = new ActionDialog(activity);
        // The figure shown is dayCount plus 10, e.g. dayCount 3 gives 13.
        dialog.setMessage("购买天数成功,您还可以进行" + (activity.dayCount + 10) + "");
        dialog.setListener(activity);
        dialog.show();

        // Size is applied after show(), once the dialog window exists; a 1080x1920 display gives a
        // 1060x640 dialog.
        Display d = activity.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

        p.width = d.getWidth() - 20;

        p.height = d.getHeight() / 3;

        dialog.getWindow().setAttributes(p);
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivity(intent);
    }

    /**
     * Starts DiamondConsumeTask with a progress message; the activity is passed both as the
     * context and as the second argument.
     */
    final void checkDiamondCount() {

        DiamondConsumeTask task = new DiamondConsumeTask(ShopActivity.this, this, "核对数量，请稍后...");
        task.execute(new String[]{
                "https://www.gamehost.example/index.php?s=/Jmobile/Diamond/androidBuy_online"
        });
    }

    /**
     * Saves the current diamond field under "diamond" in user_info, sets result code 1 and closes.
     * commit() writes synchronously, so the value is stored before finish() runs.
     */
    @Override
    public final void onRefresh() {
        Intent intent = new Intent(this, GameActivity.class);
        SharedPreferences.Editor editor = getSharedPreferences(
                "user_info", MODE_PRIVATE).edit();
        editor.putInt("diamond", diamond);
        editor.commit();
        this.setResult(1, intent);

        finish();
    }

    @Override
    public final void onDeposit(int amount) {
    }

    @Override
    public final void onBuy(int cost, int count, GoodBean good) {
    }

    /**
     * The order number is stored on the activity before the consume task starts, so it is already
     * in place for anything that reads it during the check.
     */
    public final void confirmPurchase(String orderNum) {
        this.orderNum = orderNum;
        checkDiamondCount();
    }

    @Override
    public final void onRecharge() {
        // The user id is reloaded from loadUser on each call. An empty id only shows a toast, and
        // payment starts only for a non-empty id.
        userId = loadUser().getUserId();

        if (StringUtils.isEmpty(userId)) {
            Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_LONG).show();
        } else {
            PaymentManager paymentManager = new PaymentManager(this, "");
            paymentManager.pay(userId);
        }

    }

    @Override
    public final void onWithdraw(int amount) {
    }

    @Override
    public final void onSell(int income, int count, GoodBean good) {
    }

    @Override
    public final void onSubmitScore() {
    }

    @Override
    public final void onUpgradeHouse(int level) {
    }

    @Override
    public final void onOpenShop() {
    }

    @Override
    public final void onRepay(int amount) {
    }

    @Override
    public final void onHeal(int count) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, which both ShakeActivity launches use, combined with result code 1
        // is handled; any other result is ignored.
        if (requestCode == 1 && resultCode == 1) {

            TipDialog dialog = new TipDialog(this);
            // Not cancelable, so the dialog can only be left through its listener, which receives
            // the flag and the todayShakeDice value.
            dialog.setCancelable(false);

            // A missing "flag" extra defaults to 2, and only 1 counts as a win, so a missing flag
            // shows the loss message.
            int flag = data.getIntExtra("flag", 2);

            // The dice number, default 0, is passed straight to setIconResource.
            int number = data.getIntExtra("diceNumber", 0);

            boolean todayShakeDice = data.getBooleanExtra("todayShakeDice", false);

            if (flag == 1) {
                dialog.setMessage("恭喜，您猜对了,您的(现金+存款)被翻倍！");
            } else {
                dialog.setMessage("不好意思，您猜错了，您的(现金+存款)被清空！");
            }
            dialog.setIconResource(number);
            dialog.setListener(new ShopResultCallback(this, flag, todayShakeDice));
            dialog.show();

            Display d = this.getWindowManager().getDefaultDisplay();

            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

            p.width = d.getWidth() - 20;

            p.height = d.getHeight() / 3;

            dialog.getWindow().setAttributes(p);
        }
    }

    @Override
    public void onClick(View v) {

        // The user id is read fresh on every click, so the login checks below reflect the latest
        // stored user.
        String userId = loadUser().getUserId();

        switch (v.getId()) {
            case R.id.navBarBtnLeft:
                finish();
                break;

            case R.id.shop_shake:
                // An empty id sends the user to LoginActivity. Otherwise hasShaken decides between
                // the toast and the choice dialog.
                if (StringUtils.isEmpty(userId)) {

                    goToLogin();

                } else {

                    if (hasShaken) {
                        Toast.makeText(
                                this.getApplicationContext(),
                                "一次游戏只能摇一次色子哦！再接再厉！！！",
                                Toast.LENGTH_LONG).show();
                    } else {
                        ChoiceDialog2 dialog = new ChoiceDialog2(this);

                        dialog.setListener(this);
                        dialog.show();

                        Display d = this.getWindowManager().getDefaultDisplay();

                        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

                        p.width = d.getWidth() - 20;

                        p.height = d.getHeight() / 3;

                        dialog.getWindow().setAttributes(p);
                    }
                }
                break;

            // health_no launches ShakeActivity with type "small" and health_yes with type "big".
            // Both use request code 1, which onActivityResult checks.
            case R.id.health_no:
                Intent in = new Intent(this, ShakeActivity.class);
                in.putExtra("type", "small");
                startActivityForResult(in, 1);
                break;

            case R.id.health_yes:
                Intent intent = new Intent(this, ShakeActivity.class);
                intent.putExtra("type", "big");
                startActivityForResult(intent, 1);
                break;

            case R.id.shop_buy:
                if (StringUtils.isEmpty(userId)) {

                    goToLogin();

                } else {
                    if (hasBought) {
                        Toast.makeText(
                                this.getApplicationContext(),
                                "一次游戏只能购买一次天数哦！再接再厉！！！",
                                Toast.LENGTH_LONG).show();
                    } else {

                        // The user id travels as the second execute argument, after the endpoint.
                        DiamondQueryTask task = new DiamondQueryTask(this, this, "");
                        task.execute(new String[]{
                                "https://www.gamehost.example/index.php?s=/Jmobile/CostDiamond/delayTime",
                                userId
                        });

                    }
                }
                break;
            case R.id.navBarBtnRight:
                if (StringUtils.isEmpty(userId)) {
                    goToLogin();
                } else {
                    // Open dialogs are dismissed through dismissDialogs before the confirm dialog
                    // is shown, so only that dialog stays on screen.
                    dismissDialogs();
                    ConfirmDialog dialog = new ConfirmDialog(this);

                    dialog.setListener(this);
                    dialog.show();

                    Display d = this.getWindowManager().getDefaultDisplay();

                    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

                    p.width = d.getWidth() - 20;

                    p.height = d.getHeight() / 3;

                    dialog.getWindow().setAttributes(p);
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop);

        // The layouts and buttons looked up here are the four views whose clicks are routed to
        // onClick.
        shakeLayout = (LinearLayout) this.findViewById(R.id.shop_shake);
        buyLayout = (LinearLayout) this.findViewById(R.id.shop_buy);
        backButton = (ImageView) this.findViewById(R.id.navBarBtnLeft);
        infoButton = (ImageView) this.findViewById(R.id.navBarBtnRight);
        titleView = (TextView) this.findViewById(R.id.navBarTitle);
        titleView.setText("");
        diamondCountView = (TextView) this.findViewById(R.id.shop_text);

        shakeLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        // The flags and dayCount are fixed for the life of this screen because they are only read
        // here.
        this.hasBought = getIntent().getBooleanExtra("buy", false);
        this.hasShaken = getIntent().getBooleanExtra("shake", false);
        this.dayCount = getIntent().getIntExtra("day", 0);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The count is reloaded from the stored user on every resume, so the label updates
        // whenever the screen comes back to the front.
        int count = loadUser().getDiamond();

        diamondCountView.setText(" " + count);
    }

}
