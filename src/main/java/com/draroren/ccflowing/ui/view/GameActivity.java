/*
 * Runs a day-by-day trading game on one Android screen. Each day nextDay picks a market, reloads
 * goods from the database, randomizes their prices, shows a random subset for sale, rolls random,
 * health and money events, and then applies debt and deposit interest. Player actions arrive from
 * dialogs through the GoodActionListener callbacks and from list clicks; each one changes cash,
 * debt, deposit, health, load or capacity and then refreshes the labels through updateStatus.
 * Per-day text records are built between recordDayStart and recordDayEnd and collected in
 * fullRecord, which onSubmitScore passes to PostActivity. onCreate must build the event and market
 * tables and the adapters before its first nextDay call.
 */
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

    /**
     * Set when the shop returns a day purchase and cleared by the next-place button; written into
     * the day record.
     */
    private boolean boughtToday;               // 本回合是否购买了天数

    // ========== 数据集合 ==========
    private List<GoodBean> allGoods;           // 所有商品
    /**
     * Holds the same bean objects as allGoods, so generatePrices and the random events change
     * those beans' prices in place. gameOver sells at these prices.
     */
    private List<GoodBean> marketGoods;        // 当前价格的商品
    /**
     * The goods shown in the market list. They are beans from allGoods, so a price change on a
     * marketGoods bean shows here too. onItemClick uses the list item id as an index into this
     * list.
     */
    private List<GoodBean> todayGoods;         // 今日市场可售商品
    /**
     * Null until the first purchase or pickup. Entries are kept unique by id through
     * mergeOwnedGood. onItemClick indexes it by the list item id.
     */
    private List<GoodBean> ownedGoods;         // 仓库商品

    /**
     * Built once in onCreate. nextDay matches the drawn market id against each entry's id.
     */
    private List<MarketBean> markets;          // 市场数据
    /**
     * Rolled once per day by triggerRandomEvents. An event's rate decides both how often it fires
     * and which branch it takes.
     */
    private List<RandomEventBean> randomEvents; // 随机事件
    /**
     * Each entry's rate is also its key in soundIds, so a new health event needs a matching sound
     * entry.
     */
    private List<HealthEventBean> healthEvents; // 健康事件
    /**
     * The rate-27 entry is the only one that reduces the deposit instead of cash.
     */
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
    /**
     * Scrolled back to the top each day so a new description starts from its first line.
     */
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

    /**
     * Maps a key to a SoundPool sample id. The keys are health-event rates plus 1 for buying and 2
     * for selling, and playSound needs every key it is given to be present here.
     */
    private HashMap<Integer, Integer> soundIds; // 音效ID映射
    String userId;                             // 当前登录用户
    /**
     * Written by confirmPurchase just before checkPurchase starts the order check.
     */
    String orderNum;                           // 支付返回信息
    ApiException lastError;                    // error of the last server request, read by the tasks

    /**
     * The total spent on warehouse upgrades during the current day. It is reset by the next-place
     * button.
     */
    private int packageSpend;                  // 升级仓库花费
    /**
     * Stays true once a dice result has been applied. It is passed to the shop as "shake", and
     * nextDay checks it when deciding whether to show the last-day prompt.
     */
    private boolean shaken;                    // 是否已摇骰子
    private boolean shakenToday;               // 本回合是否已摇骰子
    /**
     * The money the dice changed. For example, with cash 3000 and deposit 1000, a win stores 4000
     * and a loss stores -4000.
     */
    private int shakeResult;                   // 摇骰子带来的金钱变化
    /**
     * Remembers yesterday's market id so nextDay never draws the same market twice in a row.
     */
    private int lastMarketIndex;               // 上一个市场编号

    final String TAG = GameActivity.class.getSimpleName();

    // 记录文本
    private String fullRecord = "";            // 完整游戏记录
    /**
     * Holds "startNetWorth#capacity#load" from recordDayStart and forms the first three fields of
     * the day record.
     */
    private String statsPrefix = "";           // 每日开始时的统计信息
    private String recordLog = "";             // 每日记录
    private String startNetWorth = "";         // 每日开始时的净资产
    private String endNetWorth = "";           // 每日结束时的净资产
    /**
     * One "id,price。" entry per good offered today. The prices are recorded after random events
     * have been applied.
     */
    private String goodsRecord = "";           // 今日市场商品记录
    private String ownedRecord = "";           // 仓库商品记录
    /**
     * One "id,unitPrice,count。" entry per purchase.
     */
    private String buyRecord = "";             // 购买记录
    private String tradeRecord = "";           // 出售记录
    /**
     * Holds only the cost of the most recent hospital visit of the day; a second visit overwrites
     * it.
     */
    private String lastSpend = "";             // 医院消费记录
    private String startHealth = "";           // 每日开始时的健康度
    private String endHealth = "";             // 每日结束时的健康度

    // ========== 游戏核心数据 ==========
    private int deposit = 0;                   // 存款金额
    /**
     * Net worth everywhere is cash + debt + deposit, so the starting values give 2000 - 5000 + 0 =
     * -3000.
     */
    private int cash = 2000;                   // 现金
    private int debt = -5000;                  // 负债（负数表示欠款）
    private int health = 100;                  // 健康度
    /**
     * nextDay decrements this before the first day is shown, so a new game displays 39.
     */
    private int daysLeft = 40;                 // 剩余天数
    /**
     * Each warehouse upgrade adds 20, whatever the tier.
     */
    private int capacity = 100;                // 仓库容量上限
    private int load = 0;                      // 当前载重
    /**
     * Not changed in this class. It is written into each day record and sent with the score.
     */
    private int totalDays = 40;                // 总天数
    int diamonds = 0;                          // 钻石数量
    private boolean boughtDays = false;        // 是否购买了额外天数
    /**
     * The last upgrade tier chosen. Tier 1 costs 20000 and tier 2 costs 50000, and
     * HouseUpgradeDialog receives it as the current level.
     */
    private int packageType = 0;               // 仓库升级类型
    /**
     * Created in onCreate and released in onDestroy. playSound must not be called outside that
     * span.
     */
    private SoundPool soundPool = null;        // 音效池

    /**
     * 截取屏幕并保存到存储卡
     *
     * @return 文件名
     */
    private static String saveScreenshot(Bitmap bitmap) {
        // The file name is the current timestamp plus ".jh", for example 20240101120000.jh, so two
        // saves in the same second use the same name.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = format.format(date) + ".jh";
        // mkdir creates only the last directory level, under the external storage root.
        File dir = new File(Environment.getExternalStorageDirectory() + "/ccflowing/");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, fileName);
        Matrix matrix = new Matrix();
        matrix.reset();
        // An identity-matrix copy of the passed bitmap is what gets compressed. The finally block
        // recycles this copy, not the passed bitmap.
        Bitmap copy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
            // Writes JPEG data at quality 80, whatever the file extension says.
            copy.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // The name is returned even when writing failed, so the caller always gets a file
            // name.
            return fileName;
        } finally {
            copy.recycle();
        }
        return fileName;
    }

    /**
     * 记录一次出售：商品id、单价、数量
     */
    private void appendSellRecord(int goodId, int price, int count) {
        // Each sale adds "goodId,unitPrice,count。" to the day's sell record, for example
        // "3,450,2。".
        tradeRecord += goodId + "," + price + "," + count + "。";
        Log.d(TAG, tradeRecord);
    }

    /**
     * 随机事件中捡到（或被迫买下）商品，放入仓库
     */
    private void pickUpGoods(int price, RandomEventBean event) {
        // Finds the event's good in allGoods by id. If the warehouse is already full, the method
        // adds nothing and shows no dialog.
        for (int index = 0; index < allGoods.size(); index++) {
            if (allGoods.get(index).getId() == event.getGoodId()) {
                if (load >= capacity) {
                    return;
                }
                // When the whole amount does not fit, only the free space is added. For example,
                // with load 98, capacity 100 and an event count of 6, two units are added and load
                // becomes 100.
                if (load + event.getCount() <= capacity) {
                    GoodBean bean = allGoods.get(index);
                    // A fresh bean is stored so the owned entry does not share price or count with
                    // the market bean, which random events and generatePrices keep changing.
                    GoodBean copy = new GoodBean();
                    copy.setId(bean.getId());
                    copy.setName(bean.getName());
                    copy.setPrice(bean.getPrice());
                    copy.setTotalCost(bean.getTotalCost());
                    copy.setCount(bean.getCount());
                    copy.setPriceRange(bean.getPriceRange());
                    // addOwnedGood gives the copy the passed price as its unit price: 0 for free
                    // goods and 1500 for the forced sale.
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
                showEventDialog("温馨提示", event.getMessage());
                Log.d(TAG, "捡到商品id===>" + event.getGoodId());
            }
        }
    }

    /**
     * 网络请求失败时弹出重试对话框
     */
    static void showRetryDialog(GameActivity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setPositiveButton("重试", new GameRestartConfirmListener(activity));
        builder.setNegativeButton("取消", new GameDialogDismissListener(activity));
        builder.create();
        builder.show();
    }

    /**
     * 在屏幕底部显示事件提示
     */
    private void showEventDialog(String title, String message) {
        // Shows a full-width dialog on the bottom quarter of the screen. It is added to dialogs so
        // that dismissDialogs can close it.
        Log.d(TAG, "事件提示信息======>" + message);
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
        // The window size is set after show(), from the default display's width and height.
        attributes.width = defaultDisplay.getWidth();
        attributes.height = defaultDisplay.getHeight() / 4;
        window.setAttributes(attributes);
    }

    /**
     * Opens an ActionDialog that reports back to this activity, sized to the screen width minus 20
     * and a third of its height. It serves both the death message and the exit question.
     */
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
        // Merges by id into the first matching owned good and averages the unit price with integer
        // division. For example, 10 owned at 300 plus 5 at 600 gives (3000 + 3000) / 15 = 400 for
        // 15 units. Returns false when the list is null or has no match, and the caller then adds
        // the bean itself.
        if (ownedGoods != null) {
            Iterator<GoodBean> iterator = ownedGoods.iterator();
            GoodBean owned;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                owned = iterator.next();
            } while (bean.getId() != owned.getId());
            // The division truncates: 3 at 100 plus 1 at 101 gives 401 / 4 = 100.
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
        // Compares by id only, so two different bean objects with the same id count as the same
        // good.
        for (GoodBean item : list) {
            if (bean.getId() == item.getId()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Selling the whole stack removes the entry. Otherwise the passed bean's own count is reduced,
     * so the bean passed in must be the owned entry. The adapter is refreshed and the sell sound
     * (key 2) is played.
     */
    private void removeOwnedGood(int count, GoodBean bean) {
        for (int index = 0; index < ownedGoods.size(); index++) {
            if (ownedGoods.get(index).getId() == bean.getId()) {
                Log.d(TAG, "myGood");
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

    /**
     * A count of 0 changes nothing and plays no sound. Otherwise the bean takes the given unit
     * price and is then merged or added with that count.
     */
    private void addOwnedGood(int count, int price, GoodBean bean) {
        if (count != 0) {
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
        // Plays at volume 0.3 on both channels, priority 0, no loop and normal speed.
        soundPool.play(soundIds.get(key), 0.3F, 0.3F, 0, 0, 1.0F);
    }

    /**
     * 记录每日开始时的净资产、健康度、容量和载重
     */
    private void recordDayStart() {
        // Captures the net worth, capacity and load at the start of the day. For example, cash
        // 2000, debt -5500 and deposit 0 give a start net worth of -3500.
        startNetWorth = "" + (cash + debt + deposit);
        startHealth = "" + health;
        statsPrefix = startNetWorth + "#" + capacity + "#" + load;
    }

    /**
     * 汇总当天记录并追加到完整游戏记录
     */
    private void recordDayEnd() {
        endNetWorth = "" + (cash + debt + deposit);
        endHealth = "" + health;
        // Builds one day record of 17 fields separated by '#': start net worth, start capacity and
        // start load, then goods, buys, sells, end capacity, end load, end net worth, hospital
        // spend, upgrade spend, total days, bought-today flag, start and end health, shaken-today
        // flag and shake result. Days are separated by ';'.
        recordLog = statsPrefix + "#" + goodsRecord + "#" + buyRecord + "#" + tradeRecord + "#" + capacity + "#" + load
                + "#" + endNetWorth + "#" + lastSpend + "#" + packageSpend + "#" + totalDays + "#" + boughtToday
                + "#" + startHealth + "#" + endHealth + "#" + shakenToday + "#" + shakeResult;
        fullRecord += recordLog + ";";
        Log.d(TAG, fullRecord);
    }

    private void recordTodayGoods() {
        // Appends "id,price。" for each good on offer. nextDay calls this after
        // triggerRandomEvents, so multiplied or divided prices are what get recorded.
        for (int index = 0; index < todayGoods.size(); index++) {
            GoodBean bean = todayGoods.get(index);
            goodsRecord += bean.getId() + "," + bean.getPrice() + "。";
        }
    }

    /**
     * Lists each owned good as "id,unitPrice。". Nothing is added when the warehouse list has never
     * been created.
     */
    private void recordOwnedGoods() {
        if (ownedGoods != null) {
            for (int index = 0; index < ownedGoods.size(); index++) {
                GoodBean bean = ownedGoods.get(index);
                ownedRecord += bean.getId() + "," + bean.getPrice() + "。";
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
        // Draws from 0 to 5 and redraws below 2, which leaves a count from 2 to 5.
        do {
            goodCount = random.nextInt(6);
        } while (goodCount < 2);
        int size = allGoods.size();
        List<Integer> indexes = new ArrayList<>();
        for (int pick = 0; pick < goodCount; pick++) {
            // Each new index is redrawn while it equals an earlier pick, checking the earlier
            // picks one after another. allGoods therefore needs at least two goods, or the redraw
            // can never find a different index.
            int goodIndex = random.nextInt(size);
            for (int checked = 0; checked < indexes.size(); checked++) {
                for (; goodIndex == indexes.get(checked); goodIndex = random.nextInt(size)) {}
            }
            indexes.add(goodIndex);
        }
        // Never null after the loop, because at least two indexes are always picked.
        List<GoodBean> picked = null;
        for (Integer goodIndex : indexes) {
            if (picked == null) {
                picked = new ArrayList<>();
            }
            picked.add(allGoods.get(goodIndex));
        }
        for (; index < picked.size(); index++) {
            GoodBean bean = picked.get(index);
            if (todayGoods == null) {
                todayGoods = new ArrayList<>();
            }
            // Goods already in todayGoods by id are skipped. This includes goods a random event
            // already inserted.
            if (isAbsent(bean, todayGoods)) {
                if (todayGoods.size() == 0) {
                    todayGoods.add(bean);
                } else {
                    // Inserts at a random position from 0 to size - 1, which shuffles the display
                    // order. A newly added good is never placed last.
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
        // Called right after allGoods is reloaded and marketGoods is cleared, so the base prices
        // come fresh from the database each day and do not compound.
        if (marketGoods == null) {
            marketGoods = new ArrayList<>();
        }
        marketGoods.addAll(allGoods);
        for (GoodBean bean : marketGoods) {
            int price = bean.getPrice();
            int range = bean.getPriceRange();
            // Adds a random amount from 0 to the range inclusive. For example, a base of 100 with
            // range 50 gives 100 to 150. Because the beans are shared, allGoods sees the new price
            // too.
            bean.setPrice(price + new Random().nextInt(range + 1));
        }
    }

    /**
     * 进入下一天：换市场、刷新商品和价格、触发随机事件
     */
    private void nextDay() {
        // All three lists are emptied first so that addAll and the insertions below do not pile
        // onto yesterday's beans.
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
        // The first draw is 0 to 10 and later draws are 0 to markets.size(). Draws repeat until
        // the id is non-zero and differs from yesterday's, which with the ten markets defined
        // gives ids 1 to 10.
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
        // The order matters here: prices first, then the day's subset, then events that rescale
        // prices and insert boosted goods, then the record of the goods that result.
        generatePrices();
        pickTodayGoods();
        triggerRandomEvents();
        recordTodayGoods();
        Log.d(TAG, "" + todayGoods.size());
        marketAdapter.setItems(todayGoods);
        marketAdapter.notifyDataSetChanged();
        triggerHealthEvents();
        triggerMoneyEvents();
        // The (int) cast truncates toward zero. For example, debt -5000 becomes -5500 and -5555
        // becomes -6110 (from -6110.5). Deposit 1050 becomes 1060, while any deposit under 100
        // never grows, because 99 becomes 99.
        debt = (int) (debt * 1.1);
        deposit = (int) (deposit * 1.01);
        // The threshold is checked after today's interest, so the 10% increase can push debt past
        // it.
        if (debt < -70000) {
            health -= 30;
            showEventDialog("欠债不还，健康值减少30",
                    "快点还钱！被追债的一顿拳打脚踢");
        }
        // Health events and the debt penalty can drive health negative. The value is clamped to 0
        // and an uncancelable death message is shown.
        if (health < 0) {
            health = 0;
            showConfirmDialog("你已经倒在长春的街道旁，再也醒不过来了",
                    false);
        }
        if (daysLeft == 0) {
            gameOver();
        }
        // With one day left, the extra-days prompt appears unless days have been bought and the
        // dice rolled. Other dialogs are closed first so that the prompt, which cannot be
        // cancelled, stays on top.
        if (daysLeft == 1 && (!boughtDays || !shaken)) {
            dismissDialogs();
            PromptDialog extraDaysDialog = new PromptDialog(this);
            dialogs.add(extraDaysDialog);
            extraDaysDialog.setListener(this);
            extraDaysDialog.setMessage("您想要创造更多奇迹吗？快来摇色子让分数翻倍或购买天数来延长在长春停留的时间吧！");
            extraDaysDialog.setCancelable(false);
            extraDaysDialog.show();
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = extraDaysDialog.getWindow().getAttributes();
            attributes.width = defaultDisplay.getWidth() - 20;
            attributes.height = defaultDisplay.getHeight() / 3;
            extraDaysDialog.getWindow().setAttributes(attributes);
        }
        updateStatus();
        // This call runs after today's interest and events, and it replaces any start figures
        // recorded just before nextDay was called.
        recordDayStart();
    }

    private void openShop() {
        // Uses request code 1. onActivityResult tells a day purchase (result 1) from a dice roll
        // (result 2).
        Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra("buy", boughtDays);
        intent.putExtra("shake", shaken);
        intent.putExtra("day", daysLeft);
        startActivityForResult(intent, 1);
    }

    private void refreshDiamonds() {
        // Re-reads the diamond count from the stored user instead of counting it locally.
        diamonds = loadUser().getDiamond();
        diamondText.setText("" + diamonds);
    }

    /**
     * 重置游戏状态到初始值
     */
    private void resetGame() {
        // Restores the starting money, health, days, capacity and record strings. onRefresh
        // follows it with nextDay to start a new day, while onSubmitScore calls it after starting
        // the score screen.
        cash = 2000;
        debt = -5000;
        health = 100;
        deposit = 0;
        daysLeft = 40;
        capacity = 100;
        load = 0;
        packageType = 0;
        boughtDays = false;
        shaken = false;
        ownedAdapter.clear();
        marketAdapter.clear();
        fullRecord = "";
        statsPrefix = "";
        recordLog = "";
        startNetWorth = "";
        endNetWorth = "";
        goodsRecord = "";
        ownedRecord = "";
        buyRecord = "";
        tradeRecord = "";
        lastSpend = "";
        packageSpend = 0;
    }

    final void updateStatus() {
        // Deposit has no label, so it is not shown.
        cashText.setText("" + cash);
        debtText.setText("" + debt);
        healthText.setText("" + health);
        daysText.setText("" + daysLeft);
        loadText.setText(load + "/" + capacity);
        diamondText.setText("" + diamonds);
    }

    private void triggerHealthEvents() {
        for (HealthEventBean event : healthEvents) {
            // Each event fires on its own when a draw from 0 to 950 is a multiple of its rate. For
            // rate 117 that covers 0, 117, …, 936, which is 9 of 951 values (about 0.9%). Several
            // events can fire on the same day, each with its own dialog and sound.
            if (new Random().nextInt(951) % event.getRate() == 0) {
                health -= event.getHealthLoss();
                playSound(event.getRate());
                showEventDialog("健康值减少" + event.getHealthLoss(), event.getMessage());
            }
        }
    }

    private void triggerMoneyEvents() {
        for (MoneyEventBean event : moneyEvents) {
            if (new Random().nextInt(951) % event.getRate() == 0) {
                // 概率为27的事件减少存款，其余减少现金
                if (event.getRate() == 27) {
                    if (deposit != 0) {
                        // Integer math takes the percentage off. For example, a deposit of 5000 at
                        // 20% loses 1000. A zero deposit is skipped with no dialog.
                        deposit -= deposit * event.getPercent() / 100;
                        showEventDialog("存款减少" + event.getPercent() + "%", event.getMessage());
                    }
                } else {
                    // For example, cash of 2000 at 15% loses 2000 * 15 / 100 = 300, leaving 1700.
                    cash -= cash * event.getPercent() / 100;
                    showEventDialog("金钱减少" + event.getPercent() + "%", event.getMessage());
                }
                Log.d("badenvent",
                        "产生了影响金钱的随机事件，金钱减少比例为"
                        + event.getPercent() / 100);
            }
        }
    }

    /**
     * 游戏结束：按当天价格卖出仓库全部商品并显示结算
     */
    private void gameOver() {
        // Each owned good is sold at its price in marketGoods, which holds every good and not just
        // today's offer. Every matching good is therefore sold at the end of the game and logged
        // in the sell record.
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
        recordOwnedGoods();
        recordDayEnd();
        dismissDialogs();
        GameOverDialog gameOverDialog = new GameOverDialog(this);
        // The final score is net worth after the forced sale, that is cash + deposit + debt.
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
            // Rolled the same way as the health events. For example, rate 35 matches 28 of 951
            // draws.
            Random random = new Random();
            // The rate also picks the behaviour. Events with a non-zero count and rate 45, 160 or
            // 35 give goods for free, and rate 140 forces a purchase unless the warehouse is full,
            // so changing a rate changes what an event does. Event11 also has rate 35, but its
            // count is 0, so it only changes a price.
            if (random.nextInt(951) % event.getRate() == 0) {
                if (event.getCount() != 0) {
                    if (event.getRate() == 45) {
                        // A free pickup: the good enters the warehouse at unit price 0, which
                        // lowers the averaged price of a stack already owned.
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
                // Finds the event's good by id. Pickup events have neither a multiple nor a
                // divisor, so they reach the final break with their price unchanged.
                for (GoodBean bean : marketGoods) {
                    if (bean.getId() == event.getGoodId()) {
                        if (event.getMultiple() != 0) {
                            // For example, a multiple of 3 turns a price of 400 into 1200. The
                            // good is then taken out of todayGoods if present and put back at a
                            // random position, so a boosted good is always on offer today.
                            bean.setPrice(bean.getPrice() * event.getMultiple());
                            if (!isAbsent(bean, todayGoods)) {
                                for (int index = 0; index < todayGoods.size(); index++) {
                                    if (bean.getId() == todayGoods.get(index).getId()) {
                                        todayGoods.remove(index);
                                    }
                                }
                            }
                            // todayGoods holds at least two goods from pickTodayGoods, so after
                            // removing one the size is still at least 1 and nextInt has a valid
                            // bound.
                            int position = random.nextInt(todayGoods.size());
                            todayGoods.add(position, bean);
                            Log.d(TAG, "商品id=======>" + bean.getId());
                            Log.d(TAG, "随机数=======>" + event.getRate());
                            showEventDialog("温馨提示", event.getMessage());
                            // This break ends the search, so a multiplied good never also goes
                            // through the divisor branch.
                            break;
                        }
                        if (event.getDivisor() != 0) {
                            // Integer division: a divisor of 8 turns a price of 200 into 25. The
                            // good is moved into today's offer in the same way as a boosted one.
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
                            showEventDialog("温馨提示", event.getMessage());
                        }
                        break;
                    }
                }
            }
        }
    }

    final void checkPurchase() {
        // Starts the order check with a progress message. The order number it needs is the one
        // confirmPurchase stored on the activity.
        new GameOrderLoadTask(this, this, "核对数量，请稍后...")
                .execute(new String[]{"https://game.example/index.php?s=/Jmobile/Diamond/androidBuy_online"});
    }

    @Override
    public final void onRefresh() {
        // Restarts the game: closes dialogs, restores starting values and then runs nextDay, which
        // shows day 39 again.
        dismissDialogs();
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
        Log.d(TAG, "一共花了" + bean.getTotalCost() + "钱,买了" + count + "商品");
        // The cost is the total for all units, while load grows by the unit count. The status
        // labels are refreshed before the warehouse list changes.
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
        // The entry records the bean's unit price and is written even when the count is 0.
        buyRecord += goodId + "," + price + "," + count + "。";
        Log.d(TAG, buyRecord);
    }

    public final void confirmPurchase(String orderNum) {
        // orderNum is stored on the activity before the check task starts.
        this.orderNum = orderNum;
        checkPurchase();
    }

    @Override
    public final void onRecharge() {
        // Users who are not logged in are sent to the login screen instead of starting a payment.
        userId = loadUser().getUserId();
        if (StringUtils.isEmpty(userId)) {
            Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            new PaymentManager(this, "").pay(userId);
        }
    }

    @Override
    public final void onWithdraw(int amount) {
        // Logs the deposit as it was before the withdrawal.
        Log.d(TAG, "depositMoney=============================>" + deposit);
        deposit -= amount;
        cash += amount;
        updateStatus();
    }

    @Override
    public final void onSell(int income, int count, GoodBean bean) {
        // Cash rises by the whole income, while load falls by the unit count.
        cash += income;
        Log.d(TAG, "" + load);
        load -= count;
        Log.d(TAG, "" + load);
        updateStatus();
        removeOwnedGood(count, bean);
        // The recorded unit price is income / count, truncated. For example, 1000 for 3 units
        // records 333. The count must not be 0.
        appendSellRecord(bean.getId(), income / count, count);
    }

    @Override
    public final void onSubmitScore() {
        // The drawing cache of the decor view supplies the bitmap for the screenshot, whose file
        // name is passed on with the score data.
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
        // The values are reset after PostActivity starts, while the extras already hold the final
        // figures.
        resetGame();
    }

    @Override
    public final void onUpgradeHouse(int packageType) {
        // Capacity grows by 20 for any tier, but only tiers 1 and 2 take cash and count toward the
        // day's upgrade spend.
        this.packageType = packageType;
        if (packageType == 1) {
            cash -= 20000;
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
        // Debt is negative, so adding the amount shrinks it. For example, repaying 2000 on -5000
        // leaves -3000.
        cash -= amount;
        debt += amount;
        updateStatus();
    }

    @Override
    public final void onHeal(int count) {
        // Each health point costs 3500. Healing 2 points costs 7000 and replaces the day's
        // hospital-spend record.
        cash -= count * 3500;
        health += count;
        lastSpend = "" + count * 3500;
        updateStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A day purchase adds 10 days and sets both bought flags. Only the days label is updated,
        // along with the diamonds.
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
            int diceOutcome = intent.getIntExtra("flag", 2);
            shakenToday = intent.getBooleanExtra("todayShakeDice", false);
            if (diceOutcome == 1) {
                shaken = true;
                // For example, cash 3000 and deposit 1000 store 4000 as the gain and become 6000
                // and 2000.
                shakeResult = cash + deposit;
                deposit *= 2;
                cash *= 2;
            } else if (diceOutcome == 0) {
                shaken = true;
                shakeResult = -cash - deposit;
                cash = 0;
                deposit = 0;
            }
            // Only the cash label is refreshed here; the other labels wait for the next
            // updateStatus.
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
                // Other dialogs are closed before the cancelable exit question is shown.
                dismissDialogs();
                showConfirmDialog("你真的要像一只笨狗一样离开长春这个伤心之地么?",
                        true);
                break;
            case R.id.bank: {
                dismissDialogs();
                ChoiceDialog bankDialog = new ChoiceDialog(this);
                // The bank dialog gets cash and deposit as its limits and reports back through
                // onDeposit or onWithdraw.
                bankDialog.setLimits(cash, deposit);
                bankDialog.setListener(this);
                bankDialog.show();
                dialogs.add(bankDialog);
                break;
            }
            case R.id.house_agent: {
                dismissDialogs();
                HouseUpgradeDialog houseUpgradeDialog = new HouseUpgradeDialog(this);
                // The upgrade dialog gets the current tier and cash, and its choice returns
                // through onUpgradeHouse.
                houseUpgradeDialog.setLevelAndMoney(packageType, cash);
                houseUpgradeDialog.setListener(this);
                houseUpgradeDialog.show();
                dialogs.add(houseUpgradeDialog);
                break;
            }
            case R.id.hospital: {
                dismissDialogs();
                QuantityDialog hospitalDialog = new QuantityDialog(this);
                // The hospital dialog is limited by cash and current health, and its result
                // returns through onHeal.
                hospitalDialog.setLimits(cash, health);
                hospitalDialog.setListener(this);
                hospitalDialog.show();
                dialogs.add(hospitalDialog);
                break;
            }
            case R.id.post_office: {
                dismissDialogs();
                BuyGoodsDialog repayDialog = new BuyGoodsDialog(this);
                // The repayment dialog is limited by cash and the current debt.
                repayDialog.setLimits(cash, debt);
                repayDialog.setListener(this);
                repayDialog.show();
                dialogs.add(repayDialog);
                break;
            }
            case R.id.diamond_layout: {
                // The login ID is read again on each tap. Users who are not logged in go to login,
                // and the open dialogs stay as they are.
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
                // Once no days are left the button does nothing, because gameOver has already run.
                if (daysLeft != 0) {
                    // The finished day is recorded before any per-day field is cleared. Clearing
                    // them first would write an empty day record.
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
                    // Any start figures recorded here are replaced by the recordDayStart call at
                    // the end of nextDay.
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
        // Frees the loaded samples after the activity is destroyed.
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_layout);
        userId = loadUser().getUserId();
        // The dialogs list is created here only if it does not exist yet, and the dialog helpers
        // add to it.
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }
        // Up to 15 sounds can play at once on the music stream.
        soundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new GameSoundLoadListener(this));
        // 健康事件按概率值映射音效，1为买入音效，2为卖出音效
        soundIds = new HashMap<>();
        // Each health-event rate maps to the sample of that event's sound, so rates 157 and 120
        // both load the same death sound.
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
        // Each event also fires with a chance set by its rate, counted as multiples of the rate
        // among 951 draws.
        RandomEventBean event1 = new RandomEventBean(170,
                "专家提议培养孩子“动手素质”，进口玩具很受欢迎!",
                5, 2, 0, 0);
        RandomEventBean event2 = new RandomEventBean(139,
                "有人自豪地说：生病不用打针吃药，喝白酒就可以!",
                3, 3, 0, 0);
        RandomEventBean event3 = new RandomEventBean(100,
                "医院的秘密报告：“《金鳞》功效甚过伟哥!”",
                5, 5, 0, 0);
        RandomEventBean event4 = new RandomEventBean(41,
                "文盲说：“莫言获得诺贝尔文学奖？呸！不如盗版VCD港台片。",
                2, 4, 0, 0);
        RandomEventBean event5 = new RandomEventBean(37,
                "《长春新文划报》社论：“要大力推进汽车消费！”",
                1, 3, 0, 0);
        RandomEventBean event6 = new RandomEventBean(23,
                "《长春真理报》社论：“提倡爱美，落到实处”，化妆品大受欢迎!",
                6, 4, 0, 0);
        RandomEventBean event7 = new RandomEventBean(37,
                "《长春新文划报》社论：“非法书籍有利于知识深度扩展，全力支持!”",
                4, 8, 0, 0);
        RandomEventBean event8 = new RandomEventBean(15,
                "陈不欧在晚会上说：“我是陈不欧，我为自己代言!”，化妆品供不应求!",
                6, 7, 0, 0);
        RandomEventBean event9 = new RandomEventBean(40,
                "长春有人狂饮山西白酒，可以卖出天价!",
                3, 7, 0, 0);
        RandomEventBean event10 = new RandomEventBean(29,
                "长春的大学生们开始找工作，手机大受欢迎！!",
                7, 7, 0, 0);
        RandomEventBean event11 = new RandomEventBean(35,
                "长春的富人疯狂地购买汽车！价格狂升!",
                1, 8, 0, 0);
        RandomEventBean event12 = new RandomEventBean(17,
                "市场上充斥着来自云南的香烟!", 0, 0, 8, 0);
        RandomEventBean event13 = new RandomEventBean(24,
                "长春的孩子们都忙于上网学习，进口玩具没人愿意买。",
                5, 0, 5, 0);
        RandomEventBean event14 = new RandomEventBean(18,
                "盗版业十分红火，——长江路科技城全是卖盗版VCD的村姑!",
                2, 0, 8, 0);
        // Events 15 to 18 have a non-zero count and no price change. Their rates 160, 45, 35 and
        // 140 send them into the pickup branches of triggerRandomEvents.
        RandomEventBean event15 = new RandomEventBean(160,
                "延吉的老同学资助俺两部汽车！发了！！",
                1, 0, 0, 2);
        RandomEventBean event16 = new RandomEventBean(45,
                "有人假冒工商局扫荡，俺在黑暗角落里发现了老乡丢失的香烟。",
                0, 0, 0, 6);
        RandomEventBean event17 = new RandomEventBean(35,
                "俺老乡回家前把一些山西白酒给俺!", 3, 0, 0,
                4);
        // Rate 140 makes this the forced 1500 purchase of one unit, and it is skipped when the
        // warehouse is full.
        RandomEventBean event18 = new RandomEventBean(140,
                "媒体报道：又有日本出口到中国的产品出事了! 出事后日本人死不认帐,拒绝赔偿。村长得知此消息，托人把他用的手机（无任何厂商标识）硬卖给您，收您1500元。",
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
        // The third argument is the health lost, and the rate is also the sound key used by
        // playSound.
        HealthEventBean healthEvent1 = new HealthEventBean(117,
                "大街上两个流氓打了俺!", 3, R.raw.kill);
        HealthEventBean healthEvent2 = new HealthEventBean(157,
                "俺在过街地道被人打了一闷棍! ", 20, R.raw.death);
        HealthEventBean healthEvent3 = new HealthEventBean(21,
                "冒牌城管临时工追俺超过三个胡同。 ", 1,
                R.raw.dog);
        HealthEventBean healthEvent4 = new HealthEventBean(100,
                "长春拥挤的交通让俺心焦! ", 1, R.raw.harley);
        HealthEventBean healthEvent5 = new HealthEventBean(35,
                "挤公交时踩到一美女，被打一耳光!", 1,
                R.raw.hit);
        HealthEventBean healthEvent6 = new HealthEventBean(313,
                "一群民工看我不爽打了俺!", 10, R.raw.flee);
        HealthEventBean healthEvent7 = new HealthEventBean(120,
                "附近胡同的一个小青年砸俺一砖头，问我你瞅啥!",
                5, R.raw.death);
        HealthEventBean healthEvent8 = new HealthEventBean(29,
                "附近写字楼一个假保安用电棍电击俺!", 3,
                R.raw.el);
        HealthEventBean healthEvent9 = new HealthEventBean(43,
                "长春臭黑的下水道熏着我了! ", 1, R.raw.vomit);
        HealthEventBean healthEvent10 = new HealthEventBean(45,
                "看守停车场的的王大婶嘲笑俺在长春没房!",
                1, R.raw.level);
        HealthEventBean healthEvent11 = new HealthEventBean(48,
                "长春低温-30度!俺冷...", 1, R.raw.lan);
        HealthEventBean healthEvent12 = new HealthEventBean(33,
                "长春出现了新风景，开始雾霾了!", 1, R.raw.breath);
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
                "俺怜悯公交车站扮演成乞丐的老太太。",
                10);
        MoneyEventBean moneyEvent2 = new MoneyEventBean(125,
                "一个汉子在街头拦住俺：“哥们，给点钱用!”。",
                10);
        MoneyEventBean moneyEvent3 = new MoneyEventBean(100,
                "一个大个子碰了俺一下，说：“挤啥啊!”。",
                40);
        MoneyEventBean moneyEvent4 = new MoneyEventBean(65,
                "三个带红袖章的老大爷揪住俺：“你是外地人?罚款!”",
                20);
        MoneyEventBean moneyEvent5 = new MoneyEventBean(35,
                "两个猛男揪住俺：“交长话附加费、上网费。”",
                15);
        // Rate 27 is the value triggerMoneyEvents checks to take from the deposit instead of cash.
        MoneyEventBean moneyEvent6 = new MoneyEventBean(27,
                "银行工作人员打电话说：“您的账户有问题，请核对您的密码。”",
                20);
        MoneyEventBean moneyEvent7 = new MoneyEventBean(40,
                "长春空气污染得厉害,俺去氧吧吸氧...", 5);
        moneyList.add(moneyEvent1);
        moneyList.add(moneyEvent2);
        moneyList.add(moneyEvent3);
        moneyList.add(moneyEvent4);
        moneyList.add(moneyEvent5);
        moneyList.add(moneyEvent6);
        moneyList.add(moneyEvent7);
        moneyEvents = moneyList;
        // 市场：编号、名称、描述
        List<MarketBean> marketBeans = new ArrayList<>();
        // Ids must run from 1 to the number of markets, because nextDay draws ids in that range
        // and matches them by id.
        MarketBean market1 = new MarketBean(1, "黑水路",
                "\u3000\u3000长春市黑水路批发市场始建于1988年，位于长春市黑水路29号，长白路28号，是省内外知名的大型百货服装批发市场，现有营业面积近5万多平方米，从业8000余人，这些业户分别来自全国十二省市和本省各市县。");
        MarketBean market2 = new MarketBean(2, "火车站",
                "\u3000\u3000长春火车站位于长春市长白路5号，始建于1907年，新站房1994年落成。1992年5月26日，由日本人投资兴建的长春火车站第一代站房，以整体爆破的形式被拆除。1994年，一座气势雄伟的站房拔地而起，这也正是长春目前仍在使用的第二代站房。长春火车站位于哈大铁路和长吉城际铁路交叉站，是全省铁路换乘中心站。车站离北京站1003公里，离哈尔滨站246公里。隶属沈阳铁路局。长春火车站为特等站，现为东北地区四大特等站之一，全路第七大站，九座站台，出发列车方向有：沈阳、哈尔滨、吉林市、白城，是长图铁路起点。");
        MarketBean market3 = new MarketBean(3, "重庆路",
                "\u3000\u3000被老百姓称为“金街”的重庆路商业街，是长春市的一张重量级烫金“名片”，经过几年的全新改造后，背负起长春市乃至吉林省商业中心的重任，承载着长春城市形象、城市发展、城市文化和生活形态流变的标示性作用。");
        MarketBean market4 = new MarketBean(4, "桂林路",
                "\u3000\u3000桂林路商业中心以同志街和桂林路交叉的十字路口为中心的商业圈。桂林路又被称为“韩国街”，与重庆路和红旗街商圈相比，桂林路商圈形成的历史很短，桂林路的商业行态主要是年轻时尚一族，道路两侧商业营业层数一般都在两层以下，商业物业主要有恒客隆超市桂林路店、哈比太平洋广场、依林小镇商场、桂林商场、小燕莎百货、科技市场等。在桂林路两侧分布众多的网吧、酒吧、咖啡屋、风味小吃店等服务产业。");
        MarketBean market5 = new MarketBean(5, "光复路",
                "\u3000\u3000光复路市场对于长春人来说并不陌生，就像秀水街之于北京，它甚至已经成为了长春的一张名片。在长春人眼中，“光复路”已定格成繁华与喧嚣交并，叫卖声与讨价还价声混杂，车来车往与人声鼎沸交织的繁华之地。");
        MarketBean market6 = new MarketBean(6, "欧亚卖场",
                "\u3000\u3000欧亚卖场是长春欧亚集团所属商贸企业，是享誉全国的著名购物中心，单体建筑面积位居世界第一位，发展态势强劲，速度迅猛，年销售额翻番式增长，2001年不到一个亿，2008年销售额已经达到45亿元，2009年预计销售额达50亿元。曾先后荣获省现代流通业示范单位、百城万店无假货示范单位、物价计量信得过单位、诚信服务消费维权先进单位，纳税信用等级为A级单位等荣誉称号。");
        MarketBean market7 = new MarketBean(7, "红旗街",
                "\u3000\u3000南起松辉路北到朝阳公司正门大约是的总长是4-5公里从朝阳公司门口开始算 商场有 欧亚商者 亚细亚 巴黎春天 苏宁电器 红旗街地下商场周边 欧亚科技城 百脑汇科技大厦。");
        MarketBean market8 = new MarketBean(8, "车百",
                "\u3000\u3000长春欧亚集团欧亚车百大楼是长春欧亚集团股份有限公司主力门店之一，坐落于闻名全国的第一汽车集团厂区（长春汽车产业开发区）内，始建于1984年，现有经营面积3万平方米，汇集了260大类10万种国际、国内知名品牌商品，经营品类齐全，经营功能完善，年销售额10亿元，经济、社会效益一直名列吉林商界前茅，是迄今为止全国最大的社区店。");
        MarketBean market9 = new MarketBean(9, "东岭南街",
                "\u3000\u3000东岭南街位于伊通河西侧，附近有吉林大学南岭校区，刘老根大舞台，百屹会馆，还有吉林省最具实力的移动开发公司示例网络工作室。");
        MarketBean market10 = new MarketBean(10, "卫星广场",
                "\u3000\u3000卫星广场位于卫星路和人民大街交汇处，附近有长春大学，长春理工大，空军航空大学和国商百货还有高速客运站，非常繁华。");
        marketBeans.add(market1);
        marketBeans.add(market2);
        marketBeans.add(market3);
        marketBeans.add(market4);
        marketBeans.add(market5);
        marketBeans.add(market6);
        marketBeans.add(market7);
        marketBeans.add(market8);
        marketBeans.add(market9);
        marketBeans.add(market10);
        markets = marketBeans;
        // The first day starts only now, because nextDay uses the tables, adapters, labels and
        // sounds set up above.
        nextDay();
        // Diamonds are loaded from the server only for a logged-in user.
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
                            "买不起就滚远点,别耽误我做生意！",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                dismissDialogs();
                BuyDialog buyDialog = new BuyDialog(this);
                buyDialog.setPurchase(cash, load, capacity, todayGoods.get((int) id));
                buyDialog.setListener(this);
                buyDialog.show();
                dialogs.add(buyDialog);
                break;
            }
            case R.id.my_goods_list_view: {
                // 仓库商品：只能卖给今日市场收购的商品
                dismissDialogs();
                // Searches only today's offer for a good with the same id. The sell price comes
                // from that market bean, not from the owned good's averaged cost.
                Iterator<GoodBean> iterator = todayGoods.iterator();
                GoodBean bean;
                do {
                    if (!iterator.hasNext()) {
                        Toast.makeText(getApplicationContext(),
                                "这块儿不收你的商品哦！", Toast.LENGTH_LONG).show();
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
        // Returns true for every key, so no key-up reaches the default handling. Back shows a
        // confirmation before leaving.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle("退出");
                builder.setMessage("退出后所有记录清空，您确定退出吗？");
                builder.setPositiveButton("确定", new GameExitListener(this));
                builder.setNegativeButton("取消", new GameCancelListener(this));
                builder.create();
                builder.show();
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the diamond count each time the screen returns, such as after the shop or a
        // payment.
        diamonds = loadUser().getDiamond();
        diamondText.setText("" + diamonds);
    }
}
