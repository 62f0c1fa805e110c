/*
 * Result screen: onCreate reads health, cash, depositMoney, debt, days, fileName and info from the
 * launching Intent (missing ints become 0), shows health and the cash+debt+deposit total, and
 * loads the image <external storage>/ccflowing/<fileName>. Every click first needs a non-empty
 * user id, otherwise it only opens LoginActivity. Reset asks for confirmation, share opens
 * ShareSDK's OnekeyShare, whose completion reaches onShareComplete through ShareCallbackListener,
 * and upload starts RankUploadTask unless uploaded is set. ShareSDK is started in onCreate and
 * stopped in onDestroy, and Umeng analytics is paired across onResume and onPause.
 */
package com.draroren.ccflowing.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.analytics.MobclickAgent;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.share.ShareCallbackListener;
import com.draroren.ccflowing.share.ShareCompleteCallback;
import com.draroren.ccflowing.share.TwitterShareCustomizer;
import com.draroren.ccflowing.util.BitmapUtil;
import com.draroren.ccflowing.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PostActivity extends BaseActivity implements View.OnClickListener, ShareCompleteCallback {

	private TextView scoreView;
	private TextView totalView;
	private ImageView pictureView;

	String info;
	int cash;
	int debt;
	int deposit;
	int health;
	/**
	 * Holds the re-encoded picture only when the ccflowing folder exists; otherwise it stays null.
	 */
	byte[] picBuffer;
	int days;
	private String fileName;
	private File picDir;
	private Intent intent;
	private ImageView shareButton;
	ImageView uploadButton;
	private ImageView resetButton;
	int total;
	ApiException lastError;
	/**
	 * When true, the upload button only shows a toast; this class never sets it.
	 */
	boolean uploaded = false;
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_post);
		ShareSDK.initSDK(this);
		scoreView = (TextView) findViewById(R.id.text_score);
		totalView = (TextView) findViewById(R.id.text_total);
		pictureView = (ImageView) findViewById(R.id.image_picture);
		shareButton = (ImageView) findViewById(R.id.button_share);
		uploadButton = (ImageView) findViewById(R.id.button_upload);
		resetButton = (ImageView) findViewById(R.id.button_reset);
		intent = getIntent();
		health = intent.getIntExtra("health", 0);
		cash = intent.getIntExtra("cash", 0);
		deposit = intent.getIntExtra("depositMoney", 0);
		debt = intent.getIntExtra("debt", 0);
		fileName = intent.getStringExtra("fileName");
		info = intent.getStringExtra("info");
		days = intent.getIntExtra("days", 0);
		// Adds the three values as passed, e.g. cash 100, debt 0, deposit 50 gives 150.
		total = cash + debt + deposit;
		Log.d("picBuffer==================>", picBuffer + "");
		// setText
		scoreView.setText(health + "");
		totalView.setText(total + "");
		// setImage
		picDir = new File(Environment.getExternalStorageDirectory() + "/ccflowing/");
		// If the folder is missing, the picture view keeps its layout image.
		if(picDir.exists()) {
			// The file is decoded, compressed to bytes by BitmapUtil and decoded again for
			// display.
			picBuffer = BitmapUtil.compressToBytes(BitmapFactory.decodeFile(picDir.toString() + "/" + fileName));
			Bitmap picture = BitmapUtil.decodeBitmap(picBuffer);
			pictureView.setImageBitmap(picture);
		}
		
		resetButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);

	}
	
	@Override
	public final void onShareComplete() {
		String url = "https://www.game-server.example/index.php?s=/Jmobile/Diamond/weixinGive"; // 微信分享赠送钻石
		new UserInfoTask(this, this, "分享结果上传中...").execute(new String[]{url});
	}
	
	@Override
	public void onClick(View v) {
		// Read again on each click; an empty id means no logged-in user, so no button action runs.
		userId = loadUser().getUserId();
		if(StringUtils.isEmpty(userId)) {
			startActivity(new Intent(this, LoginActivity.class));
		}else {
			switch(v.getId()) {
			case R.id.button_reset:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle("警告");
				builder.setMessage("重新开始游戏分数就会恢复默认，是否确定要重新开始？");
				// The positive choice goes to PostFinishListener and the negative one to
				// PostDismissListener.
				builder.setPositiveButton("重新开始", new PostFinishListener(this));
				builder.setNegativeButton("点错了", new PostDismissListener(this));

				builder.create().show();
				break;
			case R.id.button_share:
				 Date date = new Date();
				 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				 String today = format.format(date);
				 String[] dateParts = today.split("-");
				 // The third part of the yyyy-MM-dd string is the two-digit day of the month, e.g.
				 // "07" on the 7th, used as a prefix in the share title.
				 String day = dateParts[2];
				 
				 ShareCallbackListener listener = new ShareCallbackListener();
				 // Routes share completion back to onShareComplete on this activity.
				 listener.setCallback(this);
				 
				OnekeyShare oks = new OnekeyShare();
				// 分享时Notification的图标和文字
				oks.setNotification(R.drawable.icon, getResources().getString(R.string.app_name));
				// address是接收人地址
				oks.setAddress("12345678901");
				// title是分享标题
				oks.setTitle(day+"日 "+"我在“长春流浪记”里赚到了 " + total + "￥ 太酷了！—我正在玩 @游戏官方");
				// text是分享文本
				oks.setText(getResources().getString(R.string.share_content));
				// imagePath是图片的本地路径
				oks.setImagePath(picDir+"/" + fileName);
				// url是分享链接
				oks.setUrl("http://www.game-server.example/index.php?s=/Home/Index/cellphone.html#weixin.qq.com");
				// site是分享此内容的网站名称
				oks.setSite(getResources().getString(R.string.app_name));
				// siteUrl是分享此内容的网站地址
				oks.setSiteUrl("https://www.game-server.example");
				// venueName是分享社区名称
				oks.setVenueName("长春");
				// venueDescription是分享社区描述
				oks.setVenueDescription("This is a beautiful place!");
				// latitude是纬度数据
				oks.setLatitude(23.056082f);
				// longitude是经度数据
				oks.setLongitude(113.38571f);
				// 分享时是否提示
				oks.setSilent(true);
				oks.setCallback(listener);
				oks.setShareContentCustomizeCallback(new TwitterShareCustomizer());
				oks.show(this);
				break;
			case R.id.button_upload:
				// Only starts an upload while uploaded is false.
				if(!uploaded) {
					TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
					// getDeviceId needs the READ_PHONE_STATE permission; the value is only logged.
					String imei = telephonyManager.getDeviceId();
					Log.d("imei", String.valueOf(imei));
					new RankUploadTask(this, this, "上传中...").execute();
				}else {
					Toast.makeText(getApplicationContext(), "信息已经上传，现在还可以进行分享哦！", Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with initSDK in onCreate.
		ShareSDK.stopSDK(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the Umeng session that onResume starts.
		MobclickAgent.onPause(this);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	

}
