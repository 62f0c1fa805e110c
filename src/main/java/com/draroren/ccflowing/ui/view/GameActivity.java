package com.draroren.ccflowing.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.GoodBean;
import com.draroren.ccflowing.bean.HealthEventBean;
import com.draroren.ccflowing.bean.MarketBean;
import com.draroren.ccflowing.bean.MoneyEventBean;
import com.draroren.ccflowing.bean.RandomEventBean;
import com.draroren.ccflowing.callback.GoodActionListener;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.db.GoodDao;
import com.draroren.ccflowing.pay.PaymentManager;
import com.draroren.ccflowing.ui.dialog.ChoiceDialog;
import com.draroren.ccflowing.ui.dialog.BuyGoodsDialog;
import com.draroren.ccflowing.ui.dialog.ConfirmDialog;
import com.draroren.ccflowing.ui.dialog.MessageDialog2;
import com.draroren.ccflowing.ui.dialog.PromptDialog;
import com.draroren.ccflowing.ui.dialog.GameOverDialog;
import com.draroren.ccflowing.ui.dialog.QuantityDialog;
import com.draroren.ccflowing.ui.dialog.HouseUpgradeDialog;
import com.draroren.ccflowing.ui.dialog.ActionDialog;
import com.draroren.ccflowing.ui.dialog.BuyDialog;
import com.draroren.ccflowing.ui.dialog.SellGoodsDialog;
import com.draroren.ccflowing.ui.adapter.ExchangeAdapter;
import com.draroren.ccflowing.ui.adapter.GoodAdapter;
import com.draroren.ccflowing.util.StringUtils;
import com.draroren.ccflowing.util.TimeUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 游戏主界面
 * <p>
 * 功能包括：商品买卖、银行存取款、还债、医院、升级仓库、随机事件、排行榜、商店、提交成绩等。
 * </p>
 */
public class GameActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GoodActionListener {

    private boolean boughtToday;               // 本回合是否购买了天数

    // ========== 数据集合 ==========
    private List<GoodBean> allGoods;           // 所有商品
    private List<GoodBean> marketGoods;        // 当前价格的商品
    private List<GoodBean> todayGoods;         // 今日市场可售商品
    private List<GoodBean> ownedGoods;         // 仓库商品

    private List<MarketBean> markets;          // 市场数据
    private List<RandomEventBean> randomEvents; // 随机事件
    private List<HealthEventBean> healthEvents; // 健康事件
    private List<MoneyEventBean> moneyEvents;  // 金钱事件

    private GoodAdapter marketAdapter;         // 市场商品适配器
    private ExchangeAdapter ownedAdapter;      // 仓库物品适配器

    // ========== 布局控件 ==========
    private TextView marketDesc;               // 市场描述
    private TextView marketName;               // 市场名称
    private TextView cashText;                 // 现金显示
    private TextView debtText;                 // 负债显示
    private TextView healthText;               // 健康度显示
    private TextView daysText;                 // 剩余天数显示
    private TextView loadText;                 // 仓库载重显示
    TextView diamondText;                      // 钻石显示
    private LinearLayout buyDiamondButton;     // 购买钻石按钮
    private ScrollView marketScroll;           // 市场描述容器
    private ImageView topListButton;           // 排行榜按钮
    private ImageView shopButton;              // 商店按钮
    private ImageView settingButton;           // 设置按钮
    private ImageView userButton;              // 用户信息按钮
    private ImageView exitButton;              // 退出按钮
    private LinearLayout depositButton;        // 银行按钮
    private LinearLayout houseButton;          // 仓库升级按钮
    private LinearLayout healthButton;         // 医院按钮
    private LinearLayout loanButton;           // 还债按钮
    private ImageView endDayButton;            // 结束当天按钮
    private ListView marketList;               // 市场商品列表
    private ListView ownedList;                // 仓库物品列表

    private HashMap<Integer, Integer> soundIds; // 音效ID映射
    String userId;                             // 当前登录用户
    String purchaseInfo;                       // 支付返回信息
    ApiException lastError;                    // error of the last server request, read by the tasks

    private int packageSpend;                  // 升级仓库花费
    private boolean shaken;                    // 是否已摇骰子
    private boolean shakenToday;               // 本回合是否已摇骰子
    private int shakeResult;                   // 摇骰子带来的金钱变化
    /**
     * This starts at 0, which the market draw never yields, so any market is allowed on the first
     * day.
     */
    private int lastMarketIndex;               // 上一个市场编号

    final String TAG = GameActivity.class.getSimpleName();

    // 记录文本
    private String fullRecord = "";            // 完整游戏记录
    private String statsPrefix = "";           // 每日开始时的统计信息
    private String recordLog = "";             // 每日记录
    private String netWorth = "";              // 每日开始时的净资产
    private String netWorthStr = "";           // 每日结束时的净资产
    private String goodsRecord = "";           // 今日市场商品记录
    private String ownedRecord = "";           // 仓库商品记录
    private String buyRecord = "";             // 购买记录
    private String tradeRecord = "";           // 出售记录
    private String lastSpend = "";             // 医院消费记录
    private String healthStr = "";             // 每日开始时的健康度
    private String healthSnapshot = "";        // 每日结束时的健康度

    // ========== 游戏核心数据 ==========
    private int deposit = 0;                   // 存款金额
    private int cash = 2000;                   // 现金
    /**
     * Net worth is cash + debt + deposit, because debt is stored as a negative number.
     */
    private int debt = -5000;                  // 负债（负数表示欠款）
    private int health = 100;                  // 健康度
    private int daysLeft = 40;                 // 剩余天数
    private int capacity = 100;                // 仓库容量上限
    private int load = 0;                      // 当前载重
    private int totalDays = 40;                // 总天数
    int diamonds = 0;                          // 钻石数量
    private boolean boughtDays = false;        // 是否购买了额外天数
    private int packageType = 0;               // 仓库升级类型
    private SoundPool soundPool = null;        // 音效池

    /**
     * 截取屏幕并保存到存储卡
     *
     * @return 文件名
     */
    private static String saveScreenshot(Bitmap bitmap) {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The file name is the time to the second plus ".jh", so two shots in the same second get
        // the same name.
        String fileName = new StringBuilder(String.valueOf(format.format(date))).append(".jh").toString();
        File dir = new File(Environment.getExternalStorageDirectory() + "/ccflowing/");
        if (!dir.exists()) {
            // mkdir creates only the last directory level.
            dir.mkdir();
        }
        File file = new File(dir, fileName);
        Matrix matrix = new Matrix();
        matrix.reset();
        Bitmap copy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
            copy.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // The name is returned even when writing failed, so the caller cannot tell the
            // difference.
            return fileName;
        } finally {
            // Only the copy is recycled; the bitmap passed in is left to the caller.
            copy.recycle();
        }
        return fileName;
    }

    /**
     * 记录一次出售：商品id、单价、数量
     */
    private void appendSellRecord(int goodId, int price, int count) {
        // Each sale is written as "id,price,count" ending with U+3002. Buys and today's goods use
        // the same separators.
        tradeRecord = new StringBuilder(String.valueOf(tradeRecord)).append(goodId).append(",").append(price)
                .append(",").append(count).append("\u3002").toString();
        Log.d(TAG, tradeRecord);
    }

    /**
     * 随机事件中捡到（或被迫买下）商品，放入仓库
     */
    private void pickUpGoods(int price, RandomEventBean event) {
        for (int index = 0; index < allGoods.size(); index++) {
            if (allGoods.get(index).getId() == event.getGoodId()) {
                // With a full warehouse, nothing is added and no message appears.
                if (load >= capacity) {
                    return;
                }
                if (load + event.getCount() <= capacity) {
                    GoodBean bean = allGoods.get(index);
                    // A copy is stored so the owned entry does not share an object with the market
                    // lists, since addOwnedGood changes its price and count.
                    GoodBean copy = new GoodBean();
                    copy.setId(bean.getId());
                    copy.setName(bean.getName());
                    copy.setPrice(bean.getPrice());
                    copy.setTotalCost(bean.getTotalCost());
                    copy.setCount(bean.getCount());
                    copy.setPriceRange(bean.getPriceRange());
                    addOwnedGood(event.getCount(), price, copy);
                    load += event.getCount();
                } else {
                    GoodBean bean = allGoods.get(index);
                    GoodBean copy = new GoodBean();
                    copy.setId(bean.getId());
                    copy.setName(bean.getName());
                    copy.setPrice(bean.getPrice());
                    copy.setTotalCost(bean.getTotalCost());
                    copy.setCount(bean.getCount());
                    copy.setPriceRange(bean.getPriceRange());
                    addOwnedGood(capacity - load, price, copy);
                    load = capacity;
                }
                showEventDialog("\u6e29\u99a8\u63d0\u793a", event.getMessage());
                Log.d(TAG, "\u6361\u5230\u5546\u54c1id===>" + event.getGoodId());
            }
        }
    }

    /**
     * 网络请求失败时弹出重试对话框
     */
    static void showRetryDialog(GameActivity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("\u63d0\u793a");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setPositiveButton("\u91cd\u8bd5", new GameRestartConfirmListener(activity));
        builder.setNegativeButton("\u53d6\u6d88", new GameDialogDismissListener(activity));
        builder.create();
        builder.show();
    }

    /**
     * 在屏幕底部显示事件提示
     */
    private void showEventDialog(String title, String message) {
        Log.d(TAG, "\u4e8b\u4ef6\u63d0\u793a\u4fe1\u606f======>" + message);
        MessageDialog2 dialog = new MessageDialog2(this);
        dialogs.add(dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setTitleAndMessage(title, message);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        // The dialog spans the full screen width and a quarter of its height.
        attributes.height = defaultDisplay.getHeight() / 4;
        window.setAttributes(attributes);
    }

    private void showConfirmDialog(String message, boolean cancelable) {
        ActionDialog dialog = new ActionDialog(this);
        dialog.setMessage(message);
        dialog.setListener(this);
        dialog.setCancelable(cancelable);
        // A non-cancelable dialog also leaves its close button hidden.
        dialog.setCloseVisible(cancelable);
        dialog.show();
        dialogs.add(dialog);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth() - 20;
        attributes.height = defaultDisplay.getHeight() / 3;
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * 仓库中已有同类商品时合并数量，并按数量加权计算均价
     *
     * @return 是否已合并
     */
    private boolean mergeOwnedGood(int count, GoodBean bean) {
        // A null list or no matching id returns false.
        if (ownedGoods != null) {
            Iterator<GoodBean> iterator = ownedGoods.iterator();
            GoodBean owned;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                owned = iterator.next();
            } while (bean.getId() != owned.getId());
            // Quantity-weighted average with integer division. Owning 10 at 100 and adding 5 at
            // 130 gives (1000 + 650) / 15 = 110. The combined count must not be 0.
            owned.setPrice((owned.getPrice() * owned.getCount() + bean.getPrice() * count) / (owned.getCount() + count));
            owned.setCount(owned.getCount() + count);
            return true;
        }
        return false;
    }

    /**
     * 列表中没有同id的商品时返回true
     */
    private static boolean isAbsent(GoodBean bean, List<GoodBean> list) {
        // An empty list returns true.
        for (GoodBean item : list) {
            if (bean.getId() == item.getId()) {
                return false;
            }
        }
        return true;
    }

    private void removeOwnedGood(int count, GoodBean bean) {
        for (int index = 0; index < ownedGoods.size(); index++) {
            if (ownedGoods.get(index).getId() == bean.getId()) {
                Log.d(TAG, "myGood");
                // Selling the whole stack removes the entry; a partial sale lowers the count on
                // the bean passed in.
                if (count == bean.getCount()) {
                    ownedGoods.remove(index);
                } else {
                    bean.setCount(bean.getCount() - count);
                }
            }
        }
        ownedAdapter.setItems(ownedGoods);
        ownedAdapter.notifyDataSetChanged();
        playSound(2);
    }

    private void addOwnedGood(int count, int price, GoodBean bean) {
        // A count of 0 changes nothing and plays no sound.
        if (count != 0) {
            // The price is set before merging so the average uses the new price. A free pick-up
            // passes 0: 10 at 100 plus 10 free gives 50.
            bean.setPrice(price);
            if (!mergeOwnedGood(count, bean) && count != 0) {
                bean.setCount(count);
                if (ownedGoods == null) {
                    ownedGoods = new ArrayList<>();
                }
                ownedGoods.add(bean);
            }
            ownedAdapter.setItems(ownedGoods);
            ownedAdapter.notifyDataSetChanged();
            playSound(1);
        }
    }

    private void playSound(int key) {
        soundPool.play(soundIds.get(key), 0.3F, 0.3F, 0, 0, 1.0F);
    }

    /**
     * 记录每日开始时的净资产、健康度、容量和载重
     */
    private void recordDayStart() {
        netWorth = "" + (cash + debt + deposit);
        healthStr = "" + health;
        statsPrefix = new StringBuilder(String.valueOf(netWorth)).append("#").append(capacity).append("#").append(load)
                .toString();
    }

    /**
     * 汇总当天记录并追加到完整游戏记录
     */
    private void recordDayEnd() {
        netWorthStr = "" + (cash + debt + deposit);
        healthSnapshot = "" + health;
        // The fields are separated by '#' in a fixed order: start net worth, capacity, load,
        // goods, buys, sells, capacity, load, end net worth, hospital spend, upgrade spend, total
        // days, days bought, start health, end health, shaken today, shake change. Whatever reads
        // fullRecord depends on this order.
        recordLog = new StringBuilder(String.valueOf(statsPrefix)).append("#").append(goodsRecord).append("#")
                .append(buyRecord).append("#").append(tradeRecord).append("#").append(capacity).append("#").append(load)
                .append("#").append(netWorthStr).append("#").append(lastSpend).append("#").append(packageSpend)
                .append("#").append(totalDays).append("#").append(boughtToday).append("#").append(healthStr)
                .append("#").append(healthSnapshot).append("#").append(shakenToday).append("#").append(shakeResult)
                .toString();
        // Each day's record ends with ';'.
        fullRecord = new StringBuilder(String.valueOf(fullRecord)).append(recordLog).append(";").toString();
        Log.d(TAG, fullRecord);
    }

    private void recordTodayGoods() {
        for (int index = 0; index < todayGoods.size(); index++) {
            GoodBean bean = todayGoods.get(index);
            goodsRecord = new StringBuilder(String.valueOf(goodsRecord)).append(bean.getId()).append(",")
                    .append(bean.getPrice()).append("\u3002").toString();
        }
    }

    private void recordOwnedGoods() {
        if (ownedGoods != null) {
            for (int index = 0; index < ownedGoods.size(); index++) {
                GoodBean bean = ownedGoods.get(index);
                ownedRecord = new StringBuilder(String.valueOf(ownedRecord)).append(bean.getId()).append(",")
                        .append(bean.getPrice()).append("\u3002").toString();
            }
        }
    }

    /**
     * 随机挑选2~5种商品作为今日市场商品
     */
    private void pickTodayGoods() {
        int index = 0;
        Random random = new Random();
        int goodCount;
        do {
            // nextInt(6) gives 0..5; redrawing anything below 2 leaves 2..5 with equal chance.
            goodCount = random.nextInt(6);
        } while (goodCount < 2);
        int size = allGoods.size();
        List<Integer> indexes = new ArrayList<>();
        for (int pick = 0; pick < goodCount; pick++) {
            // A drawn index that equals an earlier pick is drawn again, so allGoods must not be
            // empty.
            int goodIndex = random.nextInt(size);
            for (int checked = 0; checked < indexes.size(); checked++) {
                for (; goodIndex == indexes.get(checked).intValue(); goodIndex = random.nextInt(size)) {}
            }
            indexes.add(Integer.valueOf(goodIndex));
        }
        List<GoodBean> picked = null;
        for (Integer goodIndex : indexes) {
            if (picked == null) {
                picked = new ArrayList<>();
            }
            picked.add(allGoods.get(goodIndex.intValue()));
        }
        for (; index < picked.size(); index++) {
            GoodBean bean = picked.get(index);
            if (todayGoods == null) {
                todayGoods = new ArrayList<>();
            }
            // isAbsent drops a good that is already listed. Inserting at a random position also
            // shuffles the list order.
            if (isAbsent(bean, todayGoods)) {
                if (todayGoods.size() == 0) {
                    todayGoods.add(bean);
                } else {
                    int position = random.nextInt(todayGoods.size());
                    todayGoods.add(position, bean);
                }
            }
        }
    }

    /**
     * 在基础价格上加上随机波动生成当天价格
     */
    private void generatePrices() {
        if (marketGoods == null) {
            marketGoods = new ArrayList<>();
        }
        // marketGoods holds the same GoodBean objects as allGoods, so a price set here also shows
        // in todayGoods, which is built from allGoods.
        marketGoods.addAll(allGoods);
        for (GoodBean bean : marketGoods) {
            int price = bean.getPrice();
            int range = bean.getPriceRange();
            // The new price is anywhere from price to price + range inclusive, e.g. 100 with range
            // 50 gives 100..150. The range must be 0 or more.
            bean.setPrice(price + new Random().nextInt(range + 1));
        }
    }

    /**
     * 进入下一天：换市场、刷新商品和价格、触发随机事件
     */
    private void nextDay() {
        // The lists are cleared first because generatePrices and pickTodayGoods append to them.
        // Without this, yesterday's goods would stay in the lists.
        if (allGoods != null) {
            allGoods.clear();
        }
        if (marketGoods != null) {
            marketGoods.clear();
        }
        if (todayGoods != null) {
            todayGoods.clear();
        }
        daysLeft--;
        Random random = new Random();
        int marketId;
        // The draw repeats until the id is at least 1 and differs from yesterday's market. The
        // first draw is 0..10; redraws are 0..markets.size().
        for (marketId = random.nextInt(11); marketId <= 0 || marketId == lastMarketIndex;
                marketId = random.nextInt(markets.size() + 1)) {}
        lastMarketIndex = marketId;
        for (MarketBean market : markets) {
            if (marketId == market.getId()) {
                marketName.setText(market.getName());
                marketDesc.setText(market.getDescription());
                marketScroll.fullScroll(View.FOCUS_UP);
            }
        }
        GoodDao goodDao = new GoodDao(this);
        allGoods = goodDao.loadGoods();
        if (allGoods.isEmpty()) {
            // First use: the goods table is empty, so the goods shipped in res/raw/goods.json are
            // written to it.
            goodDao.saveGoods(GoodDao.readGoods(this));
            allGoods = goodDao.loadGoods();
        }
        goodDao.close();
        generatePrices();
        // Prices are rolled before picking, so the picked goods carry today's price. Events run
        // after picking so they can move goods into today's list. Goods are recorded after the
        // events so the log holds the final prices.
        pickTodayGoods();
        triggerRandomEvents();
        recordTodayGoods();
        Log.d(TAG, "" + todayGoods.size());
        marketAdapter.setItems(todayGoods);
        marketAdapter.notifyDataSetChanged();
        triggerHealthEvents();
        triggerMoneyEvents();
        // Debt grows 10% and deposit 1% per day; the cast truncates toward zero. Debt -5000
        // becomes -5500, deposit 1000 becomes 1010, and a deposit of 99 stays 99.
        debt = (int) (debt * 1.1);
        deposit = (int) (deposit * 1.01);
        // This check runs after interest is added, and it costs 30 health on each day the debt is
        // past -70000.
        if (debt < -70000) {
            health -= 30;
            showEventDialog("\u6b20\u503a\u4e0d\u8fd8\uff0c\u5065\u5eb7\u503c\u51cf\u5c1130",
                    "\u5feb\u70b9\u8fd8\u94b1\uff01\u88ab\u8ffd\u503a\u7684\u4e00\u987f\u62f3\u6253\u811a\u8e22");
        }
        if (health < 0) {
            health = 0;
            showConfirmDialog("\u4f60\u5df2\u7ecf\u5012\u5728\u957f\u6625\u7684\u8857\u9053\u65c1\uff0c\u518d\u4e5f\u9192\u4e0d\u8fc7\u6765\u4e86",
                    false);
        }
        if (daysLeft == 0) {
            gameOver();
        }
        // The extra-days offer appears on the last day unless the player has both bought days and
        // shaken the dice.
        if (daysLeft == 1 && (!boughtDays || !shaken)) {
            dismissDialogs();
            PromptDialog extraDaysDialog = new PromptDialog(this);
            dialogs.add(extraDaysDialog);
            extraDaysDialog.setListener(this);
            extraDaysDialog.setMessage("\u60a8\u60f3\u8981\u521b\u9020\u66f4\u591a\u5947\u8ff9\u5417\uff1f\u5feb\u6765\u6447\u8272\u5b50\u8ba9\u5206\u6570\u7ffb\u500d\u6216\u8d2d\u4e70\u5929\u6570\u6765\u5ef6\u957f\u5728\u957f\u6625\u505c\u7559\u7684\u65f6\u95f4\u5427\uff01");
            extraDaysDialog.setCancelable(false);
            extraDaysDialog.show();
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = extraDaysDialog.getWindow().getAttributes();
            attributes.width = defaultDisplay.getWidth() - 20;
            attributes.height = defaultDisplay.getHeight() / 3;
            extraDaysDialog.getWindow().setAttributes(attributes);
        }
        updateStatus();
        // The day-start snapshot is taken after events and interest, so the start figures already
        // include them.
        recordDayStart();
    }

    private void openShop() {
        Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra("buy", boughtDays);
        intent.putExtra("shake", shaken);
        intent.putExtra("day", daysLeft);
        startActivityForResult(intent, 1);
    }

    private void refreshDiamonds() {
        diamonds = loadUser().getDiamond();
        diamondText.setText("" + diamonds);
    }

    /**
     * 重置游戏状态到初始值
     */
    private void resetGame() {
        cash = 2000;
        debt = -5000;
        health = 100;
        deposit = 0;
        daysLeft = 40;
        capacity = 100;
        load = 0;
        // Diamonds are not reset here; they come from the user record.
        packageType = 0;
        boughtDays = false;
        shaken = false;
        ownedAdapter.clear();
        marketAdapter.clear();
        fullRecord = "";
        statsPrefix = "";
        recordLog = "";
        netWorth = "";
        netWorthStr = "";
        goodsRecord = "";
        ownedRecord = "";
        buyRecord = "";
        tradeRecord = "";
        lastSpend = "";
        packageSpend = 0;
    }

    final void updateStatus() {
        cashText.setText("" + cash);
        debtText.setText("" + debt);
        healthText.setText("" + health);
        daysText.setText("" + daysLeft);
        loadText.setText(new StringBuilder(String.valueOf(load)).append("/").append(capacity).toString());
        diamondText.setText("" + diamonds);
    }

    private void triggerHealthEvents() {
        for (HealthEventBean event : healthEvents) {
            // An event fires when a draw from 0..950 is a multiple of its rate, so the chance is
            // (950 / rate + 1) / 951. For rate 117 that is 9 / 951, just under 1%. A larger rate
            // means a rarer event, and the rate must not be 0.
            if (new Random().nextInt(951) % event.getRate() == 0) {
                health -= event.getHealthLoss();
                // The event's rate doubles as the sound key, so every health rate needs a matching
                // entry in soundIds. A missing key gives null, and unboxing it throws.
                playSound(event.getRate());
                showEventDialog("\u5065\u5eb7\u503c\u51cf\u5c11" + event.getHealthLoss(), event.getMessage());
            }
        }
    }

    private void triggerMoneyEvents() {
        for (MoneyEventBean event : moneyEvents) {
            if (new Random().nextInt(951) % event.getRate() == 0) {
                // 概率为27的事件减少存款，其余减少现金
                if (event.getRate() == 27) {
                    if (deposit != 0) {
                        // A deposit of 2000 loses 20%, which is 400, leaving 1600. A zero deposit
                        // shows no message.
                        deposit -= deposit * event.getPercent() / 100;
                        showEventDialog("\u5b58\u6b3e\u51cf\u5c11" + event.getPercent() + "%", event.getMessage());
                    }
                } else {
                    // Cash 2050 at 15% loses 2050 * 15 / 100 = 307, leaving 1743.
                    cash -= cash * event.getPercent() / 100;
                    showEventDialog("\u91d1\u94b1\u51cf\u5c11" + event.getPercent() + "%", event.getMessage());
                }
                Log.d("badenvent",
                        "\u4ea7\u751f\u4e86\u5f71\u54cd\u91d1\u94b1\u7684\u968f\u673a\u4e8b\u4ef6\uff0c\u91d1\u94b1\u51cf\u5c11\u6bd4\u4f8b\u4e3a"
                        + event.getPercent() / 100);
            }
        }
    }

    /**
     * 游戏结束：按当天价格卖出仓库全部商品并显示结算
     */
    private void gameOver() {
        // Each owned good sells at its price in marketGoods, which covers all goods, not only
        // today's. A good with no match there is not sold and earns nothing.
        if (ownedGoods != null) {
            for (GoodBean owned : ownedGoods) {
                for (GoodBean market : marketGoods) {
                    if (owned.getId() == market.getId()) {
                        cash += owned.getCount() * market.getPrice();
                        appendSellRecord(owned.getId(), market.getPrice(), owned.getCount());
                        break;
                    }
                }
            }
        }
        // Sales are added before recordDayEnd so the last day's record includes them.
        recordOwnedGoods();
        recordDayEnd();
        dismissDialogs();
        GameOverDialog gameOverDialog = new GameOverDialog(this);
        // Debt is negative, so adding it subtracts what is owed.
        gameOverDialog.setEarnings(cash + deposit + debt);
        gameOverDialog.setListener(this);
        gameOverDialog.setCancelable(false);
        gameOverDialog.show();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = gameOverDialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth() - 20;
        attributes.height = defaultDisplay.getHeight() / 3;
        gameOverDialog.getWindow().setAttributes(attributes);
    }

    /**
     * 随机事件：捡到商品或商品价格暴涨/暴跌
     */
    private void triggerRandomEvents() {
        if (todayGoods == null) {
            todayGoods = new ArrayList<>();
        }
        for (RandomEventBean event : randomEvents) {
            Random random = new Random();
            // The rate also picks the behaviour. Events with a non-zero count and rate 45, 160 or
            // 35 give goods for free, and rate 140 forces a purchase unless the warehouse is full,
            // so changing a rate changes what an event does. Event11 also has rate 35, but its
            // count is 0, so it only changes a price.
            if (random.nextInt(951) % event.getRate() == 0) {
                if (event.getCount() != 0) {
                    if (event.getRate() == 45) {
                        pickUpGoods(0, event);
                    } else if (event.getRate() == 140 && load < capacity) {
                        // 被迫花1500元买下商品，现金不足部分计入负债
                        if (cash >= 1500) {
                            cash -= 1500;
                        } else {
                            debt -= 1500 - cash;
                            cash = 0;
                        }
                        pickUpGoods(1500, event);
                    } else if (event.getRate() == 160) {
                        pickUpGoods(0, event);
                    } else if (event.getRate() == 35) {
                        pickUpGoods(0, event);
                    }
                }
                // Pick-up events have multiple and divisor 0, so they reach the final break
                // without any price change.
                for (GoodBean bean : marketGoods) {
                    if (bean.getId() == event.getGoodId()) {
                        if (event.getMultiple() != 0) {
                            // A multiplier of 2 turns 200 into 400. The good is then moved to a
                            // random spot in todayGoods, so it is on sale today even if it was not
                            // picked. nextInt needs todayGoods non-empty at this point.
                            bean.setPrice(bean.getPrice() * event.getMultiple());
                            if (!isAbsent(bean, todayGoods)) {
                                for (int index = 0; index < todayGoods.size(); index++) {
                                    if (bean.getId() == todayGoods.get(index).getId()) {
                                        todayGoods.remove(index);
                                    }
                                }
                            }
                            int position = random.nextInt(todayGoods.size());
                            todayGoods.add(position, bean);
                            Log.d(TAG, "\u5546\u54c1id=======>" + bean.getId());
                            Log.d(TAG, "\u968f\u673a\u6570=======>" + event.getRate());
                            showEventDialog("\u6e29\u99a8\u63d0\u793a", event.getMessage());
                            break;
                        }
                        if (event.getDivisor() != 0) {
                            // This is integer division, so 25 / 8 gives 3.
                            bean.setPrice(bean.getPrice() / event.getDivisor());
                            if (!isAbsent(bean, todayGoods)) {
                                for (int index = 0; index < todayGoods.size(); index++) {
                                    if (bean.getId() == todayGoods.get(index).getId()) {
                                        todayGoods.remove(index);
                                    }
                                }
                            }
                            int position = random.nextInt(todayGoods.size());
                            todayGoods.add(position, bean);
                            showEventDialog("\u6e29\u99a8\u63d0\u793a", event.getMessage());
                        }
                        break;
                    }
                }
            }
        }
    }

    final void checkPurchase() {
        new GameOrderLoadTask(this, this, "\u6838\u5bf9\u6570\u91cf\uff0c\u8bf7\u7a0d\u540e...")
                .execute(new String[]{"https://game.example/index.php?s=/Jmobile/Diamond/androidBuy_online"});
    }

    @Override
    public final void onRefresh() {
        dismissDialogs();
        // After the reset, nextDay starts the new run with 39 days shown.
        resetGame();
        recordDayStart();
        nextDay();
    }

    @Override
    public final void onDeposit(int amount) {
        Log.d(TAG, "depositMoney=============================>" + amount);
        deposit += amount;
        cash -= amount;
        updateStatus();
    }

    @Override
    public final void onBuy(int cost, int count, GoodBean bean) {
        Log.d(TAG, "\u4e00\u5171\u82b1\u4e86" + bean.getTotalCost() + "\u94b1,\u4e70\u4e86" + count + "\u5546\u54c1");
        // Cost is charged exactly as passed in. A count of 0 still adds a buy record with count 0.
        cash -= cost;
        load += count;
        updateStatus();
        if (ownedGoods == null) {
            ownedGoods = new ArrayList<>();
        }
        if (count != 0) {
            if (!mergeOwnedGood(count, bean) && count != 0) {
                bean.setCount(count);
                ownedGoods.add(bean);
            }
            ownedAdapter.setItems(ownedGoods);
            ownedAdapter.notifyDataSetChanged();
            playSound(1);
        }
        int goodId = bean.getId();
        int price = bean.getPrice();
        buyRecord = new StringBuilder(String.valueOf(buyRecord)).append(goodId).append(",").append(price).append(",")
                .append(count).append("\u3002").toString();
        Log.d(TAG, buyRecord);
    }

    public final void confirmPurchase(String purchaseInfo) {
        // purchaseInfo is stored on the activity before the check task starts.
        this.purchaseInfo = purchaseInfo;
        checkPurchase();
    }

    @Override
    public final void onRecharge() {
        userId = loadUser().getUserId();
        // A user without an id is sent to log in instead of paying.
        if (StringUtils.isEmpty(userId)) {
            Toast.makeText(getApplicationContext(), "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            new PaymentManager(this, "").pay(userId);
        }
    }

    @Override
    public final void onWithdraw(int amount) {
        Log.d(TAG, "depositMoney=============================>" + deposit);
        deposit -= amount;
        cash += amount;
        updateStatus();
    }

    @Override
    public final void onSell(int income, int count, GoodBean bean) {
        cash += income;
        Log.d(TAG, "" + load);
        load -= count;
        Log.d(TAG, "" + load);
        updateStatus();
        removeOwnedGood(count, bean);
        // The unit price is income / count, e.g. 900 / 3 = 300, so count must not be 0.
        appendSellRecord(bean.getId(), income / count, count);
    }

    @Override
    public final void onSubmitScore() {
        // The drawing cache must be enabled before getDrawingCache is read.
        getWindow().getDecorView().setDrawingCacheEnabled(true);
        String fileName = saveScreenshot(getWindow().getDecorView().getDrawingCache());
        long date = TimeUtil.currentSeconds();
        Intent intent = new Intent(this, PostActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("health", health);
        intent.putExtra("cash", cash);
        intent.putExtra("date", date);
        intent.putExtra("info", fullRecord);
        intent.putExtra("depositMoney", deposit);
        intent.putExtra("debt", debt);
        intent.putExtra("days", totalDays);
        startActivity(intent);
        // The game is reset only after the post screen's extras are filled in from the current
        // values.
        resetGame();
    }

    @Override
    public final void onUpgradeHouse(int packageType) {
        this.packageType = packageType;
        // Type 1 costs 20000 and type 2 costs 50000; any other type costs nothing. Capacity grows
        // by 20 either way.
        if (packageType == 1) {
            cash -= 20000;
            // packageSpend adds up the day's upgrades and is cleared when the day ends.
            packageSpend += 20000;
        } else if (packageType == 2) {
            cash -= 50000;
            packageSpend += 50000;
        }
        capacity += 20;
        updateStatus();
    }

    @Override
    public final void onOpenShop() {
        openShop();
    }

    @Override
    public final void onRepay(int amount) {
        Log.d(TAG, "repayMoney===============>" + amount);
        cash -= amount;
        debt += amount;
        updateStatus();
    }

    @Override
    public final void onHeal(int count) {
        // Each health point costs 3500, so 2 points cost 7000. lastSpend is replaced on each
        // visit, not added to.
        cash -= count * 3500;
        health += count;
        lastSpend = "" + count * 3500;
        updateStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the shop started by openShop. Result 1 means days were bought: 1 day
        // left becomes 11.
        if (requestCode == 1 && resultCode == 1) {
            // 商店中购买了天数
            boughtDays = true;
            boughtToday = true;
            daysLeft += 10;
            daysText.setText("" + daysLeft);
            refreshDiamonds();
        } else if (requestCode == 2 && resultCode == 2) {
            refreshDiamonds();
        } else if (requestCode == 1 && resultCode == 2) {
            // 摇骰子结果：1翻倍，0清零
            int flag = intent.getIntExtra("flag", 2);
            shakenToday = intent.getBooleanExtra("todayShakeDice", false);
            if (flag == 1) {
                shaken = true;
                // Cash 3000 and deposit 1000 give a shake change of 4000, and both values double.
                shakeResult = cash + deposit;
                deposit *= 2;
                cash *= 2;
            } else if (flag == 0) {
                shaken = true;
                // A loss records the whole amount as negative: cash 3000 and deposit 1000 give
                // -4000.
                shakeResult = -cash - deposit;
                cash = 0;
                deposit = 0;
            }
            cashText.setText("" + cash);
            refreshDiamonds();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top:
                startActivity(new Intent(this, TopListActivity.class));
                break;
            case R.id.shop:
                openShop();
                break;
            case R.id.user:
                startActivity(new Intent(this, UserActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.restart:
                dismissDialogs();
                showConfirmDialog("\u4f60\u771f\u7684\u8981\u50cf\u4e00\u53ea\u7b28\u72d7\u4e00\u6837\u79bb\u5f00\u957f\u6625\u8fd9\u4e2a\u4f24\u5fc3\u4e4b\u5730\u4e48?",
                        true);
                break;
            case R.id.bank: {
                dismissDialogs();
                ChoiceDialog bankDialog = new ChoiceDialog(this);
                bankDialog.setLimits(cash, deposit);
                bankDialog.setListener(this);
                bankDialog.show();
                dialogs.add(bankDialog);
                break;
            }
            case R.id.house_agent: {
                dismissDialogs();
                HouseUpgradeDialog houseUpgradeDialog = new HouseUpgradeDialog(this);
                houseUpgradeDialog.setLevelAndMoney(packageType, cash);
                houseUpgradeDialog.setListener(this);
                houseUpgradeDialog.show();
                dialogs.add(houseUpgradeDialog);
                break;
            }
            case R.id.hospital: {
                dismissDialogs();
                QuantityDialog hospitalDialog = new QuantityDialog(this);
                hospitalDialog.setLimits(cash, health);
                hospitalDialog.setListener(this);
                hospitalDialog.show();
                dialogs.add(hospitalDialog);
                break;
            }
            case R.id.post_office: {
                dismissDialogs();
                BuyGoodsDialog repayDialog = new BuyGoodsDialog(this);
                repayDialog.setLimits(cash, debt);
                repayDialog.setListener(this);
                repayDialog.show();
                dialogs.add(repayDialog);
                break;
            }
            case R.id.diamond_layout: {
                userId = loadUser().getUserId();
                if (StringUtils.isEmpty(userId)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                dismissDialogs();
                ConfirmDialog rechargeDialog = new ConfirmDialog(this);
                rechargeDialog.setListener(this);
                rechargeDialog.show();
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = rechargeDialog.getWindow().getAttributes();
                attributes.width = defaultDisplay.getWidth() - 20;
                attributes.height = defaultDisplay.getHeight() / 3;
                rechargeDialog.getWindow().setAttributes(attributes);
                break;
            }
            case R.id.next_place:
                // Ending the day does nothing once daysLeft is 0.
                if (daysLeft != 0) {
                    // The day's record is written before the daily fields are cleared. Otherwise
                    // today's trades would be lost or carry into tomorrow.
                    recordOwnedGoods();
                    recordDayEnd();
                    statsPrefix = "";
                    buyRecord = "";
                    tradeRecord = "";
                    ownedRecord = "";
                    goodsRecord = "";
                    packageSpend = 0;
                    lastSpend = "";
                    boughtToday = false;
                    shakenToday = false;
                    shakeResult = 0;
                    recordDayStart();
                    nextDay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_layout);
        userId = loadUser().getUserId();
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }
        soundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new GameSoundLoadListener(this));
        // 健康事件按概率值映射音效，1为买入音效，2为卖出音效
        soundIds = new HashMap<>();
        // Keys 1 and 2 are the buy and sell sounds, so they must stay different from every health
        // event rate.
        soundIds.put(117, soundPool.load(this, R.raw.kill, 0));
        soundIds.put(157, soundPool.load(this, R.raw.death, 0));
        soundIds.put(21, soundPool.load(this, R.raw.dog, 0));
        soundIds.put(100, soundPool.load(this, R.raw.harley, 0));
        soundIds.put(35, soundPool.load(this, R.raw.hit, 0));
        soundIds.put(313, soundPool.load(this, R.raw.flee, 0));
        soundIds.put(120, soundPool.load(this, R.raw.death, 0));
        soundIds.put(29, soundPool.load(this, R.raw.el, 0));
        soundIds.put(43, soundPool.load(this, R.raw.vomit, 0));
        soundIds.put(45, soundPool.load(this, R.raw.level, 0));
        soundIds.put(48, soundPool.load(this, R.raw.lan, 0));
        soundIds.put(33, soundPool.load(this, R.raw.breath, 0));
        soundIds.put(1, soundPool.load(this, R.raw.buy, 0));
        soundIds.put(2, soundPool.load(this, R.raw.sell, 0));
        // 初始化UI组件
        topListButton = (ImageView) findViewById(R.id.top);
        shopButton = (ImageView) findViewById(R.id.shop);
        settingButton = (ImageView) findViewById(R.id.setting);
        userButton = (ImageView) findViewById(R.id.user);
        exitButton = (ImageView) findViewById(R.id.restart);
        depositButton = (LinearLayout) findViewById(R.id.bank);
        houseButton = (LinearLayout) findViewById(R.id.house_agent);
        healthButton = (LinearLayout) findViewById(R.id.hospital);
        loanButton = (LinearLayout) findViewById(R.id.post_office);
        endDayButton = (ImageView) findViewById(R.id.next_place);
        marketList = (ListView) findViewById(R.id.goods_list_view);
        ownedList = (ListView) findViewById(R.id.my_goods_list_view);
        marketScroll = (ScrollView) findViewById(R.id.sv);
        marketDesc = (TextView) findViewById(R.id.introduce);
        marketName = (TextView) findViewById(R.id.place);
        cashText = (TextView) findViewById(R.id.cash);
        debtText = (TextView) findViewById(R.id.debt);
        healthText = (TextView) findViewById(R.id.health);
        daysText = (TextView) findViewById(R.id.day);
        diamondText = (TextView) findViewById(R.id.diamond);
        buyDiamondButton = (LinearLayout) findViewById(R.id.diamond_layout);
        loadText = (TextView) findViewById(R.id.count);
        marketAdapter = new GoodAdapter(this);
        marketList.setAdapter(marketAdapter);
        ownedAdapter = new ExchangeAdapter(this);
        ownedList.setAdapter(ownedAdapter);
        topListButton.setOnClickListener(this);
        shopButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        userButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        depositButton.setOnClickListener(this);
        houseButton.setOnClickListener(this);
        healthButton.setOnClickListener(this);
        loanButton.setOnClickListener(this);
        buyDiamondButton.setOnClickListener(this);
        endDayButton.setOnClickListener(this);
        marketList.setOnItemClickListener(this);
        ownedList.setOnItemClickListener(this);
        // 随机事件：概率、提示、商品id、涨价倍数、降价倍数、捡到数量
        List<RandomEventBean> eventList = new ArrayList<>();
        RandomEventBean event1 = new RandomEventBean(170,
                "\u4e13\u5bb6\u63d0\u8bae\u57f9\u517b\u5b69\u5b50\u201c\u52a8\u624b\u7d20\u8d28\u201d\uff0c\u8fdb\u53e3\u73a9\u5177\u5f88\u53d7\u6b22\u8fce!",
                5, 2, 0, 0);
        RandomEventBean event2 = new RandomEventBean(139,
                "\u6709\u4eba\u81ea\u8c6a\u5730\u8bf4\uff1a\u751f\u75c5\u4e0d\u7528\u6253\u9488\u5403\u836f\uff0c\u559d\u767d\u9152\u5c31\u53ef\u4ee5!",
                3, 3, 0, 0);
        RandomEventBean event3 = new RandomEventBean(100,
                "\u533b\u9662\u7684\u79d8\u5bc6\u62a5\u544a\uff1a\u201c\u300a\u91d1\u9cde\u300b\u529f\u6548\u751a\u8fc7\u4f1f\u54e5!\u201d",
                5, 5, 0, 0);
        RandomEventBean event4 = new RandomEventBean(41,
                "\u6587\u76f2\u8bf4\uff1a\u201c\u83ab\u8a00\u83b7\u5f97\u8bfa\u8d1d\u5c14\u6587\u5b66\u5956\uff1f\u5478\uff01\u4e0d\u5982\u76d7\u7248VCD\u6e2f\u53f0\u7247\u3002",
                2, 4, 0, 0);
        RandomEventBean event5 = new RandomEventBean(37,
                "\u300a\u957f\u6625\u65b0\u6587\u5212\u62a5\u300b\u793e\u8bba\uff1a\u201c\u8981\u5927\u529b\u63a8\u8fdb\u6c7d\u8f66\u6d88\u8d39\uff01\u201d",
                1, 3, 0, 0);
        RandomEventBean event6 = new RandomEventBean(23,
                "\u300a\u957f\u6625\u771f\u7406\u62a5\u300b\u793e\u8bba\uff1a\u201c\u63d0\u5021\u7231\u7f8e\uff0c\u843d\u5230\u5b9e\u5904\u201d\uff0c\u5316\u5986\u54c1\u5927\u53d7\u6b22\u8fce!",
                6, 4, 0, 0);
        RandomEventBean event7 = new RandomEventBean(37,
                "\u300a\u957f\u6625\u65b0\u6587\u5212\u62a5\u300b\u793e\u8bba\uff1a\u201c\u975e\u6cd5\u4e66\u7c4d\u6709\u5229\u4e8e\u77e5\u8bc6\u6df1\u5ea6\u6269\u5c55\uff0c\u5168\u529b\u652f\u6301!\u201d",
                4, 8, 0, 0);
        RandomEventBean event8 = new RandomEventBean(15,
                "\u9648\u4e0d\u6b27\u5728\u665a\u4f1a\u4e0a\u8bf4\uff1a\u201c\u6211\u662f\u9648\u4e0d\u6b27\uff0c\u6211\u4e3a\u81ea\u5df1\u4ee3\u8a00!\u201d\uff0c\u5316\u5986\u54c1\u4f9b\u4e0d\u5e94\u6c42!",
                6, 7, 0, 0);
        RandomEventBean event9 = new RandomEventBean(40,
                "\u957f\u6625\u6709\u4eba\u72c2\u996e\u5c71\u897f\u767d\u9152\uff0c\u53ef\u4ee5\u5356\u51fa\u5929\u4ef7!",
                3, 7, 0, 0);
        RandomEventBean event10 = new RandomEventBean(29,
                "\u957f\u6625\u7684\u5927\u5b66\u751f\u4eec\u5f00\u59cb\u627e\u5de5\u4f5c\uff0c\u624b\u673a\u5927\u53d7\u6b22\u8fce\uff01!",
                7, 7, 0, 0);
        RandomEventBean event11 = new RandomEventBean(35,
                "\u957f\u6625\u7684\u5bcc\u4eba\u75af\u72c2\u5730\u8d2d\u4e70\u6c7d\u8f66\uff01\u4ef7\u683c\u72c2\u5347!",
                1, 8, 0, 0);
        RandomEventBean event12 = new RandomEventBean(17,
                "\u5e02\u573a\u4e0a\u5145\u65a5\u7740\u6765\u81ea\u4e91\u5357\u7684\u9999\u70df!", 0, 0, 8, 0);
        RandomEventBean event13 = new RandomEventBean(24,
                "\u957f\u6625\u7684\u5b69\u5b50\u4eec\u90fd\u5fd9\u4e8e\u4e0a\u7f51\u5b66\u4e60\uff0c\u8fdb\u53e3\u73a9\u5177\u6ca1\u4eba\u613f\u610f\u4e70\u3002",
                5, 0, 5, 0);
        RandomEventBean event14 = new RandomEventBean(18,
                "\u76d7\u7248\u4e1a\u5341\u5206\u7ea2\u706b\uff0c\u2014\u2014\u957f\u6c5f\u8def\u79d1\u6280\u57ce\u5168\u662f\u5356\u76d7\u7248VCD\u7684\u6751\u59d1!",
                2, 0, 8, 0);
        RandomEventBean event15 = new RandomEventBean(160,
                "\u5ef6\u5409\u7684\u8001\u540c\u5b66\u8d44\u52a9\u4ffa\u4e24\u90e8\u6c7d\u8f66\uff01\u53d1\u4e86\uff01\uff01",
                1, 0, 0, 2);
        RandomEventBean event16 = new RandomEventBean(45,
                "\u6709\u4eba\u5047\u5192\u5de5\u5546\u5c40\u626b\u8361\uff0c\u4ffa\u5728\u9ed1\u6697\u89d2\u843d\u91cc\u53d1\u73b0\u4e86\u8001\u4e61\u4e22\u5931\u7684\u9999\u70df\u3002",
                0, 0, 0, 6);
        RandomEventBean event17 = new RandomEventBean(35,
                "\u4ffa\u8001\u4e61\u56de\u5bb6\u524d\u628a\u4e00\u4e9b\u5c71\u897f\u767d\u9152\u7ed9\u4ffa!", 3, 0, 0,
                4);
        RandomEventBean event18 = new RandomEventBean(140,
                "\u5a92\u4f53\u62a5\u9053\uff1a\u53c8\u6709\u65e5\u672c\u51fa\u53e3\u5230\u4e2d\u56fd\u7684\u4ea7\u54c1\u51fa\u4e8b\u4e86! \u51fa\u4e8b\u540e\u65e5\u672c\u4eba\u6b7b\u4e0d\u8ba4\u5e10,\u62d2\u7edd\u8d54\u507f\u3002\u6751\u957f\u5f97\u77e5\u6b64\u6d88\u606f\uff0c\u6258\u4eba\u628a\u4ed6\u7528\u7684\u624b\u673a\uff08\u65e0\u4efb\u4f55\u5382\u5546\u6807\u8bc6\uff09\u786c\u5356\u7ed9\u60a8\uff0c\u6536\u60a81500\u5143\u3002",
                7, 0, 0, 1);
        eventList.add(event1);
        eventList.add(event2);
        eventList.add(event3);
        eventList.add(event4);
        eventList.add(event5);
        eventList.add(event6);
        eventList.add(event7);
        eventList.add(event8);
        eventList.add(event9);
        eventList.add(event10);
        eventList.add(event11);
        eventList.add(event12);
        eventList.add(event13);
        eventList.add(event14);
        eventList.add(event15);
        eventList.add(event16);
        eventList.add(event17);
        eventList.add(event18);
        randomEvents = eventList;
        // 健康事件：概率、提示、减少的健康值、音效
        List<HealthEventBean> healthList = new ArrayList<>();
        HealthEventBean healthEvent1 = new HealthEventBean(117,
                "\u5927\u8857\u4e0a\u4e24\u4e2a\u6d41\u6c13\u6253\u4e86\u4ffa!", 3, R.raw.kill);
        HealthEventBean healthEvent2 = new HealthEventBean(157,
                "\u4ffa\u5728\u8fc7\u8857\u5730\u9053\u88ab\u4eba\u6253\u4e86\u4e00\u95f7\u68cd! ", 20, R.raw.death);
        HealthEventBean healthEvent3 = new HealthEventBean(21,
                "\u5192\u724c\u57ce\u7ba1\u4e34\u65f6\u5de5\u8ffd\u4ffa\u8d85\u8fc7\u4e09\u4e2a\u80e1\u540c\u3002 ", 1,
                R.raw.dog);
        HealthEventBean healthEvent4 = new HealthEventBean(100,
                "\u957f\u6625\u62e5\u6324\u7684\u4ea4\u901a\u8ba9\u4ffa\u5fc3\u7126! ", 1, R.raw.harley);
        HealthEventBean healthEvent5 = new HealthEventBean(35,
                "\u6324\u516c\u4ea4\u65f6\u8e29\u5230\u4e00\u7f8e\u5973\uff0c\u88ab\u6253\u4e00\u8033\u5149!", 1,
                R.raw.hit);
        HealthEventBean healthEvent6 = new HealthEventBean(313,
                "\u4e00\u7fa4\u6c11\u5de5\u770b\u6211\u4e0d\u723d\u6253\u4e86\u4ffa!", 10, R.raw.flee);
        HealthEventBean healthEvent7 = new HealthEventBean(120,
                "\u9644\u8fd1\u80e1\u540c\u7684\u4e00\u4e2a\u5c0f\u9752\u5e74\u7838\u4ffa\u4e00\u7816\u5934\uff0c\u95ee\u6211\u4f60\u7785\u5565!",
                5, R.raw.death);
        HealthEventBean healthEvent8 = new HealthEventBean(29,
                "\u9644\u8fd1\u5199\u5b57\u697c\u4e00\u4e2a\u5047\u4fdd\u5b89\u7528\u7535\u68cd\u7535\u51fb\u4ffa!", 3,
                R.raw.el);
        HealthEventBean healthEvent9 = new HealthEventBean(43,
                "\u957f\u6625\u81ed\u9ed1\u7684\u4e0b\u6c34\u9053\u718f\u7740\u6211\u4e86! ", 1, R.raw.vomit);
        HealthEventBean healthEvent10 = new HealthEventBean(45,
                "\u770b\u5b88\u505c\u8f66\u573a\u7684\u7684\u738b\u5927\u5a76\u5632\u7b11\u4ffa\u5728\u957f\u6625\u6ca1\u623f!",
                1, R.raw.level);
        HealthEventBean healthEvent11 = new HealthEventBean(48,
                "\u957f\u6625\u4f4e\u6e29-30\u5ea6!\u4ffa\u51b7...", 1, R.raw.lan);
        HealthEventBean healthEvent12 = new HealthEventBean(33,
                "\u957f\u6625\u51fa\u73b0\u4e86\u65b0\u98ce\u666f\uff0c\u5f00\u59cb\u96fe\u973e\u4e86!", 1, R.raw.breath);
        healthList.add(healthEvent1);
        healthList.add(healthEvent2);
        healthList.add(healthEvent3);
        healthList.add(healthEvent4);
        healthList.add(healthEvent5);
        healthList.add(healthEvent6);
        healthList.add(healthEvent7);
        healthList.add(healthEvent8);
        healthList.add(healthEvent9);
        healthList.add(healthEvent10);
        healthList.add(healthEvent11);
        healthList.add(healthEvent12);
        healthEvents = healthList;
        // 金钱事件：概率、提示、减少的百分比
        List<MoneyEventBean> moneyList = new ArrayList<>();
        MoneyEventBean moneyEvent1 = new MoneyEventBean(60,
                "\u4ffa\u601c\u60af\u516c\u4ea4\u8f66\u7ad9\u626e\u6f14\u6210\u4e5e\u4e10\u7684\u8001\u592a\u592a\u3002",
                10);
        MoneyEventBean moneyEvent2 = new MoneyEventBean(125,
                "\u4e00\u4e2a\u6c49\u5b50\u5728\u8857\u5934\u62e6\u4f4f\u4ffa\uff1a\u201c\u54e5\u4eec\uff0c\u7ed9\u70b9\u94b1\u7528!\u201d\u3002",
                10);
        MoneyEventBean moneyEvent3 = new MoneyEventBean(100,
                "\u4e00\u4e2a\u5927\u4e2a\u5b50\u78b0\u4e86\u4ffa\u4e00\u4e0b\uff0c\u8bf4\uff1a\u201c\u6324\u5565\u554a!\u201d\u3002",
                40);
        MoneyEventBean moneyEvent4 = new MoneyEventBean(65,
                "\u4e09\u4e2a\u5e26\u7ea2\u8896\u7ae0\u7684\u8001\u5927\u7237\u63ea\u4f4f\u4ffa\uff1a\u201c\u4f60\u662f\u5916\u5730\u4eba?\u7f5a\u6b3e!\u201d",
                20);
        MoneyEventBean moneyEvent5 = new MoneyEventBean(35,
                "\u4e24\u4e2a\u731b\u7537\u63ea\u4f4f\u4ffa\uff1a\u201c\u4ea4\u957f\u8bdd\u9644\u52a0\u8d39\u3001\u4e0a\u7f51\u8d39\u3002\u201d",
                15);
        MoneyEventBean moneyEvent6 = new MoneyEventBean(27,
                "\u94f6\u884c\u5de5\u4f5c\u4eba\u5458\u6253\u7535\u8bdd\u8bf4\uff1a\u201c\u60a8\u7684\u8d26\u6237\u6709\u95ee\u9898\uff0c\u8bf7\u6838\u5bf9\u60a8\u7684\u5bc6\u7801\u3002\u201d",
                20);
        MoneyEventBean moneyEvent7 = new MoneyEventBean(40,
                "\u957f\u6625\u7a7a\u6c14\u6c61\u67d3\u5f97\u5389\u5bb3,\u4ffa\u53bb\u6c27\u5427\u5438\u6c27...", 5);
        moneyList.add(moneyEvent1);
        moneyList.add(moneyEvent2);
        moneyList.add(moneyEvent3);
        moneyList.add(moneyEvent4);
        moneyList.add(moneyEvent5);
        moneyList.add(moneyEvent6);
        moneyList.add(moneyEvent7);
        moneyEvents = moneyList;
        // 市场：编号、名称、描述
        List<MarketBean> marketList = new ArrayList<>();
        MarketBean market1 = new MarketBean(1, "\u9ed1\u6c34\u8def",
                "\u3000\u3000\u957f\u6625\u5e02\u9ed1\u6c34\u8def\u6279\u53d1\u5e02\u573a\u59cb\u5efa\u4e8e1988\u5e74\uff0c\u4f4d\u4e8e\u957f\u6625\u5e02\u9ed1\u6c34\u8def29\u53f7\uff0c\u957f\u767d\u8def28\u53f7\uff0c\u662f\u7701\u5185\u5916\u77e5\u540d\u7684\u5927\u578b\u767e\u8d27\u670d\u88c5\u6279\u53d1\u5e02\u573a\uff0c\u73b0\u6709\u8425\u4e1a\u9762\u79ef\u8fd15\u4e07\u591a\u5e73\u65b9\u7c73\uff0c\u4ece\u4e1a8000\u4f59\u4eba\uff0c\u8fd9\u4e9b\u4e1a\u6237\u5206\u522b\u6765\u81ea\u5168\u56fd\u5341\u4e8c\u7701\u5e02\u548c\u672c\u7701\u5404\u5e02\u53bf\u3002");
        MarketBean market2 = new MarketBean(2, "\u706b\u8f66\u7ad9",
                "\u3000\u3000\u957f\u6625\u706b\u8f66\u7ad9\u4f4d\u4e8e\u957f\u6625\u5e02\u957f\u767d\u8def5\u53f7\uff0c\u59cb\u5efa\u4e8e1907\u5e74\uff0c\u65b0\u7ad9\u623f1994\u5e74\u843d\u6210\u30021992\u5e745\u670826\u65e5\uff0c\u7531\u65e5\u672c\u4eba\u6295\u8d44\u5174\u5efa\u7684\u957f\u6625\u706b\u8f66\u7ad9\u7b2c\u4e00\u4ee3\u7ad9\u623f\uff0c\u4ee5\u6574\u4f53\u7206\u7834\u7684\u5f62\u5f0f\u88ab\u62c6\u9664\u30021994\u5e74\uff0c\u4e00\u5ea7\u6c14\u52bf\u96c4\u4f1f\u7684\u7ad9\u623f\u62d4\u5730\u800c\u8d77\uff0c\u8fd9\u4e5f\u6b63\u662f\u957f\u6625\u76ee\u524d\u4ecd\u5728\u4f7f\u7528\u7684\u7b2c\u4e8c\u4ee3\u7ad9\u623f\u3002\u957f\u6625\u706b\u8f66\u7ad9\u4f4d\u4e8e\u54c8\u5927\u94c1\u8def\u548c\u957f\u5409\u57ce\u9645\u94c1\u8def\u4ea4\u53c9\u7ad9\uff0c\u662f\u5168\u7701\u94c1\u8def\u6362\u4e58\u4e2d\u5fc3\u7ad9\u3002\u8f66\u7ad9\u79bb\u5317\u4eac\u7ad91003\u516c\u91cc\uff0c\u79bb\u54c8\u5c14\u6ee8\u7ad9246\u516c\u91cc\u3002\u96b6\u5c5e\u6c88\u9633\u94c1\u8def\u5c40\u3002\u957f\u6625\u706b\u8f66\u7ad9\u4e3a\u7279\u7b49\u7ad9\uff0c\u73b0\u4e3a\u4e1c\u5317\u5730\u533a\u56db\u5927\u7279\u7b49\u7ad9\u4e4b\u4e00\uff0c\u5168\u8def\u7b2c\u4e03\u5927\u7ad9\uff0c\u4e5d\u5ea7\u7ad9\u53f0\uff0c\u51fa\u53d1\u5217\u8f66\u65b9\u5411\u6709\uff1a\u6c88\u9633\u3001\u54c8\u5c14\u6ee8\u3001\u5409\u6797\u5e02\u3001\u767d\u57ce\uff0c\u662f\u957f\u56fe\u94c1\u8def\u8d77\u70b9\u3002");
        MarketBean market3 = new MarketBean(3, "\u91cd\u5e86\u8def",
                "\u3000\u3000\u88ab\u8001\u767e\u59d3\u79f0\u4e3a\u201c\u91d1\u8857\u201d\u7684\u91cd\u5e86\u8def\u5546\u4e1a\u8857\uff0c\u662f\u957f\u6625\u5e02\u7684\u4e00\u5f20\u91cd\u91cf\u7ea7\u70eb\u91d1\u201c\u540d\u7247\u201d\uff0c\u7ecf\u8fc7\u51e0\u5e74\u7684\u5168\u65b0\u6539\u9020\u540e\uff0c\u80cc\u8d1f\u8d77\u957f\u6625\u5e02\u4e43\u81f3\u5409\u6797\u7701\u5546\u4e1a\u4e2d\u5fc3\u7684\u91cd\u4efb\uff0c\u627f\u8f7d\u7740\u957f\u6625\u57ce\u5e02\u5f62\u8c61\u3001\u57ce\u5e02\u53d1\u5c55\u3001\u57ce\u5e02\u6587\u5316\u548c\u751f\u6d3b\u5f62\u6001\u6d41\u53d8\u7684\u6807\u793a\u6027\u4f5c\u7528\u3002");
        MarketBean market4 = new MarketBean(4, "\u6842\u6797\u8def",
                "\u3000\u3000\u6842\u6797\u8def\u5546\u4e1a\u4e2d\u5fc3\u4ee5\u540c\u5fd7\u8857\u548c\u6842\u6797\u8def\u4ea4\u53c9\u7684\u5341\u5b57\u8def\u53e3\u4e3a\u4e2d\u5fc3\u7684\u5546\u4e1a\u5708\u3002\u6842\u6797\u8def\u53c8\u88ab\u79f0\u4e3a\u201c\u97e9\u56fd\u8857\u201d\uff0c\u4e0e\u91cd\u5e86\u8def\u548c\u7ea2\u65d7\u8857\u5546\u5708\u76f8\u6bd4\uff0c\u6842\u6797\u8def\u5546\u5708\u5f62\u6210\u7684\u5386\u53f2\u5f88\u77ed\uff0c\u6842\u6797\u8def\u7684\u5546\u4e1a\u884c\u6001\u4e3b\u8981\u662f\u5e74\u8f7b\u65f6\u5c1a\u4e00\u65cf\uff0c\u9053\u8def\u4e24\u4fa7\u5546\u4e1a\u8425\u4e1a\u5c42\u6570\u4e00\u822c\u90fd\u5728\u4e24\u5c42\u4ee5\u4e0b\uff0c\u5546\u4e1a\u7269\u4e1a\u4e3b\u8981\u6709\u6052\u5ba2\u9686\u8d85\u5e02\u6842\u6797\u8def\u5e97\u3001\u54c8\u6bd4\u592a\u5e73\u6d0b\u5e7f\u573a\u3001\u4f9d\u6797\u5c0f\u9547\u5546\u573a\u3001\u6842\u6797\u5546\u573a\u3001\u5c0f\u71d5\u838e\u767e\u8d27\u3001\u79d1\u6280\u5e02\u573a\u7b49\u3002\u5728\u6842\u6797\u8def\u4e24\u4fa7\u5206\u5e03\u4f17\u591a\u7684\u7f51\u5427\u3001\u9152\u5427\u3001\u5496\u5561\u5c4b\u3001\u98ce\u5473\u5c0f\u5403\u5e97\u7b49\u670d\u52a1\u4ea7\u4e1a\u3002");
        MarketBean market5 = new MarketBean(5, "\u5149\u590d\u8def",
                "\u3000\u3000\u5149\u590d\u8def\u5e02\u573a\u5bf9\u4e8e\u957f\u6625\u4eba\u6765\u8bf4\u5e76\u4e0d\u964c\u751f\uff0c\u5c31\u50cf\u79c0\u6c34\u8857\u4e4b\u4e8e\u5317\u4eac\uff0c\u5b83\u751a\u81f3\u5df2\u7ecf\u6210\u4e3a\u4e86\u957f\u6625\u7684\u4e00\u5f20\u540d\u7247\u3002\u5728\u957f\u6625\u4eba\u773c\u4e2d\uff0c\u201c\u5149\u590d\u8def\u201d\u5df2\u5b9a\u683c\u6210\u7e41\u534e\u4e0e\u55a7\u56a3\u4ea4\u5e76\uff0c\u53eb\u5356\u58f0\u4e0e\u8ba8\u4ef7\u8fd8\u4ef7\u58f0\u6df7\u6742\uff0c\u8f66\u6765\u8f66\u5f80\u4e0e\u4eba\u58f0\u9f0e\u6cb8\u4ea4\u7ec7\u7684\u7e41\u534e\u4e4b\u5730\u3002");
        MarketBean market6 = new MarketBean(6, "\u6b27\u4e9a\u5356\u573a",
                "\u3000\u3000\u6b27\u4e9a\u5356\u573a\u662f\u957f\u6625\u6b27\u4e9a\u96c6\u56e2\u6240\u5c5e\u5546\u8d38\u4f01\u4e1a\uff0c\u662f\u4eab\u8a89\u5168\u56fd\u7684\u8457\u540d\u8d2d\u7269\u4e2d\u5fc3\uff0c\u5355\u4f53\u5efa\u7b51\u9762\u79ef\u4f4d\u5c45\u4e16\u754c\u7b2c\u4e00\u4f4d\uff0c\u53d1\u5c55\u6001\u52bf\u5f3a\u52b2\uff0c\u901f\u5ea6\u8fc5\u731b\uff0c\u5e74\u9500\u552e\u989d\u7ffb\u756a\u5f0f\u589e\u957f\uff0c2001\u5e74\u4e0d\u5230\u4e00\u4e2a\u4ebf\uff0c2008\u5e74\u9500\u552e\u989d\u5df2\u7ecf\u8fbe\u523045\u4ebf\u5143\uff0c2009\u5e74\u9884\u8ba1\u9500\u552e\u989d\u8fbe50\u4ebf\u5143\u3002\u66fe\u5148\u540e\u8363\u83b7\u7701\u73b0\u4ee3\u6d41\u901a\u4e1a\u793a\u8303\u5355\u4f4d\u3001\u767e\u57ce\u4e07\u5e97\u65e0\u5047\u8d27\u793a\u8303\u5355\u4f4d\u3001\u7269\u4ef7\u8ba1\u91cf\u4fe1\u5f97\u8fc7\u5355\u4f4d\u3001\u8bda\u4fe1\u670d\u52a1\u6d88\u8d39\u7ef4\u6743\u5148\u8fdb\u5355\u4f4d\uff0c\u7eb3\u7a0e\u4fe1\u7528\u7b49\u7ea7\u4e3aA\u7ea7\u5355\u4f4d\u7b49\u8363\u8a89\u79f0\u53f7\u3002");
        MarketBean market7 = new MarketBean(7, "\u7ea2\u65d7\u8857",
                "\u3000\u3000\u5357\u8d77\u677e\u8f89\u8def\u5317\u5230\u671d\u9633\u516c\u53f8\u6b63\u95e8\u5927\u7ea6\u662f\u7684\u603b\u957f\u662f4-5\u516c\u91cc\u4ece\u671d\u9633\u516c\u53f8\u95e8\u53e3\u5f00\u59cb\u7b97 \u5546\u573a\u6709 \u6b27\u4e9a\u5546\u8005 \u4e9a\u7ec6\u4e9a \u5df4\u9ece\u6625\u5929 \u82cf\u5b81\u7535\u5668 \u7ea2\u65d7\u8857\u5730\u4e0b\u5546\u573a\u5468\u8fb9 \u6b27\u4e9a\u79d1\u6280\u57ce \u767e\u8111\u6c47\u79d1\u6280\u5927\u53a6\u3002");
        MarketBean market8 = new MarketBean(8, "\u8f66\u767e",
                "\u3000\u3000\u957f\u6625\u6b27\u4e9a\u96c6\u56e2\u6b27\u4e9a\u8f66\u767e\u5927\u697c\u662f\u957f\u6625\u6b27\u4e9a\u96c6\u56e2\u80a1\u4efd\u6709\u9650\u516c\u53f8\u4e3b\u529b\u95e8\u5e97\u4e4b\u4e00\uff0c\u5750\u843d\u4e8e\u95fb\u540d\u5168\u56fd\u7684\u7b2c\u4e00\u6c7d\u8f66\u96c6\u56e2\u5382\u533a\uff08\u957f\u6625\u6c7d\u8f66\u4ea7\u4e1a\u5f00\u53d1\u533a\uff09\u5185\uff0c\u59cb\u5efa\u4e8e1984\u5e74\uff0c\u73b0\u6709\u7ecf\u8425\u9762\u79ef3\u4e07\u5e73\u65b9\u7c73\uff0c\u6c47\u96c6\u4e86260\u5927\u7c7b10\u4e07\u79cd\u56fd\u9645\u3001\u56fd\u5185\u77e5\u540d\u54c1\u724c\u5546\u54c1\uff0c\u7ecf\u8425\u54c1\u7c7b\u9f50\u5168\uff0c\u7ecf\u8425\u529f\u80fd\u5b8c\u5584\uff0c\u5e74\u9500\u552e\u989d10\u4ebf\u5143\uff0c\u7ecf\u6d4e\u3001\u793e\u4f1a\u6548\u76ca\u4e00\u76f4\u540d\u5217\u5409\u6797\u5546\u754c\u524d\u8305\uff0c\u662f\u8fc4\u4eca\u4e3a\u6b62\u5168\u56fd\u6700\u5927\u7684\u793e\u533a\u5e97\u3002");
        MarketBean market9 = new MarketBean(9, "\u4e1c\u5cad\u5357\u8857",
                "\u3000\u3000\u4e1c\u5cad\u5357\u8857\u4f4d\u4e8e\u4f0a\u901a\u6cb3\u897f\u4fa7\uff0c\u9644\u8fd1\u6709\u5409\u6797\u5927\u5b66\u5357\u5cad\u6821\u533a\uff0c\u5218\u8001\u6839\u5927\u821e\u53f0\uff0c\u767e\u5c79\u4f1a\u9986\uff0c\u8fd8\u6709\u5409\u6797\u7701\u6700\u5177\u5b9e\u529b\u7684\u79fb\u52a8\u5f00\u53d1\u516c\u53f8\u793a\u4f8b\u7f51\u7edc\u5de5\u4f5c\u5ba4\u3002");
        MarketBean market10 = new MarketBean(10, "\u536b\u661f\u5e7f\u573a",
                "\u3000\u3000\u536b\u661f\u5e7f\u573a\u4f4d\u4e8e\u536b\u661f\u8def\u548c\u4eba\u6c11\u5927\u8857\u4ea4\u6c47\u5904\uff0c\u9644\u8fd1\u6709\u957f\u6625\u5927\u5b66\uff0c\u957f\u6625\u7406\u5de5\u5927\uff0c\u7a7a\u519b\u822a\u7a7a\u5927\u5b66\u548c\u56fd\u5546\u767e\u8d27\u8fd8\u6709\u9ad8\u901f\u5ba2\u8fd0\u7ad9\uff0c\u975e\u5e38\u7e41\u534e\u3002");
        marketList.add(market1);
        marketList.add(market2);
        marketList.add(market3);
        marketList.add(market4);
        marketList.add(market5);
        marketList.add(market6);
        marketList.add(market7);
        marketList.add(market8);
        marketList.add(market9);
        marketList.add(market10);
        markets = marketList;
        // nextDay must run last because it reads the markets, event lists, adapters and views set
        // up above. It also takes daysLeft from 40 to 39 before the first screen shows.
        nextDay();
        if (!StringUtils.isEmpty(userId)) {
            new GameDiamondLoadTask(this, this, "")
                    .execute(new String[]{"https://game.example/index.php?s=/Jmobile/Diamond/getUserCount"});
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.goods_list_view: {
                // 市场商品：买入
                if (cash < todayGoods.get((int) id).getPrice()) {
                    Toast.makeText(getApplicationContext(),
                            "\u4e70\u4e0d\u8d77\u5c31\u6eda\u8fdc\u70b9,\u522b\u803d\u8bef\u6211\u505a\u751f\u610f\uff01",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                dismissDialogs();
                BuyDialog buyGoodsDialog = new BuyDialog(this);
                buyGoodsDialog.setPurchase(cash, load, capacity, todayGoods.get((int) id));
                buyGoodsDialog.setListener(this);
                buyGoodsDialog.show();
                dialogs.add(buyGoodsDialog);
                break;
            }
            case R.id.my_goods_list_view: {
                // 仓库商品：只能卖给今日市场收购的商品
                dismissDialogs();
                // An owned good can be sold only if its id is in today's goods, and only at
                // today's price.
                Iterator<GoodBean> iterator = todayGoods.iterator();
                GoodBean bean;
                do {
                    if (!iterator.hasNext()) {
                        Toast.makeText(getApplicationContext(),
                                "\u8fd9\u5757\u513f\u4e0d\u6536\u4f60\u7684\u5546\u54c1\u54e6\uff01", Toast.LENGTH_LONG).show();
                        return;
                    }
                    bean = iterator.next();
                } while (ownedGoods.get((int) id).getId() != bean.getId());
                SellGoodsDialog sellGoodsDialog = new SellGoodsDialog(this);
                sellGoodsDialog.setGoodsAndPrice(ownedGoods.get((int) id), bean.getPrice());
                sellGoodsDialog.setListener(this);
                sellGoodsDialog.show();
                dialogs.add(sellGoodsDialog);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle("\u9000\u51fa");
                builder.setMessage("\u9000\u51fa\u540e\u6240\u6709\u8bb0\u5f55\u6e05\u7a7a\uff0c\u60a8\u786e\u5b9a\u9000\u51fa\u5417\uff1f");
                builder.setPositiveButton("\u786e\u5b9a", new GameExitListener(this));
                builder.setNegativeButton("\u53d6\u6d88", new GameCancelListener(this));
                builder.create();
                builder.show();
                break;
            }
            default:
                break;
        }
        // Returning true consumes every key-up, not only the one handled above.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Diamonds are reread on every resume so the display follows the user record.
        diamonds = loadUser().getDiamond();
        diamondText.setText("" + diamonds);
    }
}
