package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.PushConfig;
import cn.jpush.android.data.CustomMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.AppUtil;
import cn.jpush.android.util.FileUtil;
import cn.jpush.android.util.HttpDownloader;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PathUtil;
import cn.jpush.android.util.PrefsUtil;
import cn.jpush.android.util.StringUtil;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.Adler32;

public final class NotificationUtil {
	private static Queue notificationIds;

	private static int getNotificationIcon(int i) {
		int i2 = android.R.drawable.ic_menu_share;
		switch (i) {
		case -1:
			HashMap resourceIds = getResourceIds(decodedStrings[24], new String[] { decodedStrings[23] });
			try {
				i2 = ((Integer) resourceIds.get(decodedStrings[23])).intValue();
			} catch (Exception e) {
				i2 = 0;
				Logger.error();
			}
			if (i2 <= 0) {
				return android.R.drawable.star_big_on;
			}
			return i2;
		case 0:
			return android.R.drawable.sym_action_email;
		case 2:
			return android.R.drawable.star_big_on;
		case 3:
			return android.R.drawable.ic_menu_gallery;
		default:
			return i2;
		}
	}

	public static int getNotificationId(PushMessage pushMessage, int rand) {
		String baseNotificationKeyForId = pushMessage.messageId;
		if (!StringUtil.isEmpty(pushMessage.overrideMessageId)) {
			baseNotificationKeyForId = pushMessage.overrideMessageId;
		}
		return toNotificationId(baseNotificationKeyForId, rand);
	}

	private static int toNotificationId(String notificationKeyForId, int rand) {
		int notificationId = 0;
		if (TextUtils.isEmpty(notificationKeyForId)) {
			Logger.debug();
		} else {
			try {
				notificationId = Integer.valueOf(notificationKeyForId).intValue();
			} catch (Exception e) {
				Logger.error();
				// non-numeric keys are hashed into a positive id
				Adler32 adler32 = new Adler32();
				adler32.update(notificationKeyForId.getBytes());
				int base = (int) adler32.getValue();
				if (base < 0) {
					base = Math.abs(base);
				}
				notificationId = base + (rand * 13889152);
				if (notificationId < 0) {
					notificationId = Math.abs(notificationId);
				}
			}
		}
		return notificationId;
	}

	public static Notification buildNotification(Context context, int notificationId, Intent intent, PushMessage pushMessage, boolean isCustom, boolean isMulti) {
		int i;
		Notification notification;
		PendingIntent activity;
		int i2 = -1;
		if (isCustom) {
			Logger.debug();
			try {
				i2 = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_GIDS).applicationInfo.icon;
				i = i2;
			} catch (PackageManager.NameNotFoundException e) {
				Logger.errorException();
				i = -1;
			}
		} else {
			i = -1;
		}
		if (i < 0) {
			i = getNotificationIcon(pushMessage.iconType);
			i2 = i;
		} else {
			i2 = i;
		}
		notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.icon = i2;
		notification.tickerText = pushMessage.content;
		notification.flags = getNotificationFlags(pushMessage.flagType);
		switch (pushMessage.defaultsType) {
		case 0:
			i2 = Notification.DEFAULT_ALL;
			break;
		case 1:
			i2 = Notification.DEFAULT_SOUND;
			break;
		case 2:
			i2 = Notification.DEFAULT_VIBRATE;
			break;
		case 3:
			i2 = Notification.DEFAULT_LIGHTS;
			break;
		default:
			i2 = Notification.DEFAULT_LIGHTS;
			break;
		}
		notification.defaults = i2;
		if (pushMessage.alertEnabled) {
			notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			if (AppUtil.isSilentTime(context)) {
				notification.defaults = 0;
			}
		}
		if (isMulti) {
			activity = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			activity = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		if (!StringUtil.isEmpty(pushMessage.imagePath)) {
			try {
				Bitmap decodeFile = BitmapFactory.decodeFile(pushMessage.imagePath);
				if (decodeFile != null) {
					Integer num = (Integer) getResourceIds(decodedStrings[16], new String[] { decodedStrings[18] }).get(decodedStrings[18]);
					Integer num2 = (Integer) getResourceIds(decodedStrings[19], new String[] { decodedStrings[17] }).get(decodedStrings[17]);
					if (num == null || num2 == null || num.intValue() <= 0 || num2.intValue() <= 0) {
						Logger.warn();
						notification = null;
					} else {
						RemoteViews remoteViews = new RemoteViews(context.getPackageName(), num2.intValue());
						remoteViews.setImageViewBitmap(num.intValue(), decodeFile);
						notification.contentView = remoteViews;
						notification.contentIntent = activity;
					}
				} else {
					Logger.warn();
					notification = null;
				}
			} catch (Exception e2) {
				Logger.errorStackTrace();
				notification = null;
			}
		} else {
			notification.setLatestEventInfo(context, pushMessage.title, pushMessage.content, activity);
		}
		return notification;
	}

	public static HashMap getResourceIds(String str, String[] strArr) {
		if (StringUtil.isEmpty(str) || strArr == null || strArr.length == 0) {
			throw new NullPointerException(decodedStrings[27]);
		}
		HashMap hashMap = new HashMap();
		try {
			String canonicalName = PushConfig.appContext.getPackageName();
			Class[] declaredClasses = Class.forName(new StringBuilder(String.valueOf(canonicalName)).append(decodedStrings[26]).toString()).getDeclaredClasses();
			int length = declaredClasses.length;
			for (int i = 0; i < length; i++) {
				Class cls = declaredClasses[i];
				if (cls.getName().contains(str)) {
					for (String str2 : strArr) {
						hashMap.put(str2, Integer.valueOf(cls.getDeclaredField(str2).getInt(str2)));
					}
					return hashMap;
				}
			}
		} catch (Exception e) {
			Logger.errorStackTrace();
		}
		return hashMap;
	}

	public static void cancelQueuedNotifications(Context context) {
		while (true) {
			Integer num = (Integer) notificationIds.poll();
			if (num == null) {
				return;
			}
			cancelNotification(context, num.intValue());
		}
	}

	public static void cancelNotification(Context context, int notificationId) {
		new StringBuilder(decodedStrings[22]).append(notificationId);
		Logger.debug();
		if (context == null) {
			context = PushConfig.appContext;
		}
		NotificationManager NotificationManager = (NotificationManager) context.getSystemService(decodedStrings[7]);
		NotificationManager.cancel(notificationId);
	}

	public static void showNotification(Context context, PushMessage msg) {
		if (Thread.currentThread().getId() == PushService.serviceThreadId) {
			Logger.info();
			new Thread(new NotificationTask(context, msg)).start();
			return;
		}
		handleMessage(context, msg);
	}

	public static void cancelMessageNotification(Context context, PushMessage msg, int id) {
		new StringBuilder(decodedStrings[15]).append(msg.messageId);
		Logger.debug();
		if (context == null) {
			context = PushConfig.appContext;
		}
		NotificationManager NotificationManager = (NotificationManager) context.getSystemService(decodedStrings[7]);
		int notificationId = getNotificationId(msg, 0);
		NotificationManager.cancel(notificationId);
	}

	public static void dispatchNotification(Context context, PushMessage pushMessage, boolean isCustom, boolean isMulti) {
		Logger.verbose();
		int id = getNotificationId(pushMessage, 0);
		NotificationManager notificationManager;
		String packageName;
		Notification notification;
		Map hashMap;
		Intent intent2;
		if (pushMessage.alertEnabled && pushMessage.builderEnabled) {
			notificationManager = (NotificationManager) context.getSystemService(decodedStrings[7]);
			if (pushMessage instanceof CustomMessage) {
				String content = pushMessage.content;
				String title = pushMessage.title;
				String str = pushMessage.extras;
				if (StringUtil.isEmpty(pushMessage.appPackage)) {
					packageName = context.getPackageName();
				} else {
					packageName = pushMessage.appPackage;
				}
				hashMap = new HashMap();
				hashMap.put(decodedStrings[5], content);
				if (!TextUtils.isEmpty(title)) {
					hashMap.put(decodedStrings[11], title);
				}
				if (!StringUtil.isEmpty(str)) {
					hashMap.put(decodedStrings[12], str);
				}
				if (StringUtil.isEmpty(content)) {
					sendMessageBroadcast(context, hashMap, 0, "", packageName, pushMessage);
					return;
				}
				PushNotificationBuilder pushNotificationBuilder = JPushInterface.getNotificationBuilder(pushMessage.builderId);
				String str2 = pushNotificationBuilder.getBuilderArgument();
				notification = pushNotificationBuilder.buildNotification(content, hashMap);
				if (notification == null || StringUtil.isEmpty(content)) {
					Logger.warn(decodedStrings[0], decodedStrings[4]);
					return;
				}
				PendingIntent activity;
				if (pushMessage.isRichPush()) {
					activity = PendingIntent.getActivity(context, id, AppUtil.getNotificationIntent(context, pushMessage, false), PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					if (AppUtil.isReceiverDeclared(context, PushReceiver.class.getCanonicalName())) {
						intent2 = new Intent(new StringBuilder(decodedStrings[3]).append(UUID.randomUUID().toString()).toString());
						intent2.setClass(context, PushReceiver.class);
					} else {
						Logger.info();
						intent2 = new Intent(decodedStrings[9]);
						intent2.addCategory(packageName);
					}
					putExtras(intent2, hashMap, id);
					intent2.putExtra(decodedStrings[5], content);
					intent2.putExtra(decodedStrings[2], packageName);
					if (!StringUtil.isEmpty(str2)) {
						intent2.putExtra(decodedStrings[8], str2);
					}
					activity = PendingIntent.getBroadcast(context, id, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
				}
				notification.contentIntent = activity;
				if (!JPushInterface.isCustomBuilder(pushMessage.builderId)) {
					notification.flags = getNotificationFlags(pushMessage.flagType);
					if (notification.defaults == 0) {
						notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
					}
				}
				if (AppUtil.isSilentTime(context)) {
					notification.defaults = 0;
				}
				notificationManager.notify(id, notification);
				if (!notificationIds.contains(Integer.valueOf(id))) {
					notificationIds.offer(Integer.valueOf(id));
				}
				int maxNotificationCount = PrefsUtil.getInt(context, decodedStrings[14], Integer.MAX_VALUE);
				if (notificationIds.size() > maxNotificationCount) {
					try {
						int intValue = ((Integer) notificationIds.poll()).intValue();
						if (intValue != 0) {
							notificationManager.cancel(intValue);
						}
					} catch (Exception e) {
						Logger.error();
					}
				}
				ServiceInterface.reportAction(pushMessage.messageId, 1018, context);
				sendMessageBroadcast(context, hashMap, id, str2, packageName, pushMessage);
			}
			return;
		}
		notificationManager = (NotificationManager) context.getSystemService(decodedStrings[7]);
		if (pushMessage.actions == null || pushMessage.actions.size() <= 0) {
			notification = buildNotification(context, id, AppUtil.getNotificationIntent(context, pushMessage, isMulti), pushMessage, isCustom, false);
		} else {
			intent2 = new Intent();
			intent2.putExtra(decodedStrings[10], pushMessage);
			intent2.setAction(decodedStrings[13]);
			intent2.addCategory(decodedStrings[1]);
			notification = buildNotification(context, id, intent2, pushMessage, isCustom, true);
		}
		if (pushMessage instanceof CustomMessage) {
			String str3 = ((CustomMessage) pushMessage).body;
			str3.length();
		}
		if (notification == null) {
			Logger.warn();
		} else if (isCustom || TextUtils.isEmpty(pushMessage.downloadUrl)) {
			ServiceInterface.reportAction(pushMessage.messageId, 1018, context);
			notificationManager.notify(id, notification);
		} else {
			HttpDownloader.downloadAsync(pushMessage.downloadUrl, new StringBuilder(String.valueOf(context.getFilesDir().getAbsolutePath())).append(decodedStrings[6]).toString(), new DownloadCallback(new NotificationHandler(context.getMainLooper(), notification, notificationManager), id, pushMessage));
		}
	}

	public static void cancelNotificationByKey(Context context, String baseNotificationKey) {
		new StringBuilder(decodedStrings[25]).append(baseNotificationKey);
		Logger.debug();
		if (context == null) {
			context = PushConfig.appContext;
		}
		NotificationManager NotificationManager = (NotificationManager) context.getSystemService(decodedStrings[7]);
		NotificationManager.cancel(toNotificationId(baseNotificationKey, 0));
		NotificationManager.cancel(toNotificationId(baseNotificationKey, 1));
	}

	private static void sendMessageBroadcast(Context context, Map map, int i, String str, String str2, PushMessage pushMessage) {
		Logger.debug(decodedStrings[0], decodedStrings[33]);
		Intent intent = new Intent(decodedStrings[31]);
		putExtras(intent, map, i);
		if (!StringUtil.isEmpty(str)) {
			intent.putExtra(decodedStrings[8], str);
		}
		if (pushMessage.isRichPush() && (pushMessage instanceof CustomMessage)) {
			CustomMessage customMessage = (CustomMessage) pushMessage;
			if (customMessage.pageUrl.startsWith(decodedStrings[30])) {
				customMessage.pageUrl = customMessage.pageUrl.replaceFirst(decodedStrings[30], "");
			}
			intent.putExtra(decodedStrings[35], customMessage.pageUrl);
			if (customMessage.resourceUrls != null && customMessage.resourceUrls.size() > 0) {
				StringBuilder stringBuilder = new StringBuilder();
				String b = PathUtil.getMessageDirPrefix(context, pushMessage.messageId);
				Iterator it = customMessage.resourceUrls.iterator();
				while (it.hasNext()) {
					String str3 = (String) it.next();
					if (str3.startsWith(decodedStrings[34])) {
						str3 = FileUtil.getFileName(str3);
					}
					if (StringUtil.isEmpty(stringBuilder.toString())) {
						stringBuilder.append(b).append(str3);
					} else {
						stringBuilder.append("").append(b).append(str3);
					}
				}
				intent.putExtra(decodedStrings[36], stringBuilder.toString());
			}
		}
		intent.addCategory(str2);
		context.sendBroadcast(intent, new StringBuilder(String.valueOf(str2)).append(decodedStrings[32]).toString());
	}

	private static void putExtras(Intent intent, Map map, int i) {
		for (String str : (Set<String>) map.keySet()) {
			intent.putExtra(str, (String) map.get(str));
		}
		if (i != 0) {
			intent.putExtra(decodedStrings[37], i);
		}
	}

	private static int getNotificationFlags(int notificationFlags) {
		switch (notificationFlags) {
		case 1:
			return Notification.FLAG_AUTO_CANCEL;
		case 2:
			return Notification.FLAG_NO_CLEAR;
		default:
			return Notification.FLAG_SHOW_LIGHTS;
		}
	}

	public static void handleMessage(Context context, PushMessage msg) {
		PushMessage pushMessage;
		if (!StringUtil.isEmpty(msg.detailUrl) && !msg.detailLoaded) {
			pushMessage = PushMessage.loadDetail(context, msg);
			if (pushMessage == null) {
				Logger.error();
				pushMessage = null;
			} else {
				pushMessage.detailLoaded = true;
			}
		} else {
			pushMessage = msg;
		}
		if (pushMessage != null) {
			if (msg.richType >= 0) {
				msg = downloadResource(context, msg);
				if (msg != null) {
					Intent intent = new Intent();
					intent.setAction(decodedStrings[28]);
					intent.putExtra(decodedStrings[10], msg);
					context.sendBroadcast(intent);
				}
			} else if (downloadImage(context, msg) != null) {
				dispatchNotification(context, msg, false, false);
			}
		}
	}

	private static PushMessage downloadImage(Context context, PushMessage pushMessage) {
		if (StringUtil.isEmpty(pushMessage.imageUrl) || pushMessage.imageDownloaded) {
			return pushMessage;
		}
		String substring;
		Logger.info();
		byte[] downloadSynchronous = HttpDownloader.download(pushMessage.imageUrl, 5, 5000, 4);
		if (downloadSynchronous != null) {
			try {
				substring = pushMessage.imageUrl;
				substring = pushMessage.imageUrl.substring(substring.lastIndexOf("") + 1);
				substring = new StringBuilder(String.valueOf(PathUtil.getMessageDir(context, pushMessage.messageId))).append(substring).toString();
				if (FileUtil.saveFile(substring, downloadSynchronous, context)) {
					pushMessage.imagePath = substring;
					pushMessage.imageDownloaded = true;
					new StringBuilder(decodedStrings[20]).append(substring);
					Logger.verbose();
				} else {
					Logger.error();
					pushMessage = null;
				}
				return pushMessage;
			} catch (Exception e) {
				Logger.errorException();
				return null;
			}
		}
		new StringBuilder(decodedStrings[21]).append(pushMessage.imageUrl);
		Logger.warn();
		return null;
	}

	private static PushMessage downloadResource(Context context, PushMessage pushMessage) {
		if (StringUtil.isEmpty(pushMessage.resourceUrl)) {
			return pushMessage;
		}
		String substring;
		Logger.info();
		byte[] downloadSynchronous = HttpDownloader.download(pushMessage.resourceUrl, 5, 5000, 4);
		if (downloadSynchronous != null) {
			try {
				substring = pushMessage.resourceUrl.substring(pushMessage.resourceUrl.lastIndexOf("") + 1);
				String stringBuilder = new StringBuilder(String.valueOf(PathUtil.getMessageDir(context, pushMessage.messageId))).append(substring).toString();
				if (FileUtil.saveFile(stringBuilder, downloadSynchronous, context)) {
					pushMessage.resourcePath = stringBuilder;
					new StringBuilder(decodedStrings[20]).append(stringBuilder);
					Logger.verbose();
				} else {
					Logger.error();
					pushMessage = null;
				}
				return pushMessage;
			} catch (Exception e) {
				Logger.errorException();
				return null;
			}
		}
		new StringBuilder(decodedStrings[29]).append(pushMessage.resourcePath);
		Logger.warn();
		return null;
	}


	private static final String[] decodedStrings;

	static {
		String[] decoded = new String[38];
		int count = 0;
		String current = "";
		int index = -1;
		boolean finished = false;
		while (!finished) {
			char[] chars = current.toCharArray();
			int len = chars.length;
			int i = 0;
			// each character is XORed with a key that repeats every five positions
			while (i < len) {
				int key;
				switch (i % 5) {
					case 0:
						key = 103;
						break;
					case 1:
						key = 109;
						break;
					case 2:
						key = 12;
						break;
					case 3:
						key = 53;
						break;
					default:
						key = 84;
						break;
				}
				chars[i] = (char) (key ^ chars[i]);
				i++;
			}
			String str = new String(chars).intern();
			switch (index) {
				case 0:
					decoded[count] = str;
					count = 2;
					current = "";
					index = 1;
					break;
				case 1:
					decoded[count] = str;
					count = 3;
					current = "";
					index = 2;
					break;
				case 2:
					decoded[count] = str;
					count = 4;
					current = "";
					index = 3;
					break;
				case 3:
					decoded[count] = str;
					count = 5;
					current = "";
					index = 4;
					break;
				case 4:
					decoded[count] = str;
					count = 6;
					current = "";
					index = 5;
					break;
				case 5:
					decoded[count] = str;
					count = 7;
					current = "";
					index = 6;
					break;
				case 6:
					decoded[count] = str;
					count = 8;
					current = "";
					index = 7;
					break;
				case 7:
					decoded[count] = str;
					count = 9;
					current = "";
					index = 8;
					break;
				case 8:
					decoded[count] = str;
					count = 10;
					current = "";
					index = 9;
					break;
				case 9:
					decoded[count] = str;
					count = 11;
					current = "";
					index = 10;
					break;
				case 10:
					decoded[count] = str;
					count = 12;
					current = "";
					index = 11;
					break;
				case 11:
					decoded[count] = str;
					count = 13;
					current = "";
					index = 12;
					break;
				case 12:
					decoded[count] = str;
					count = 14;
					current = "";
					index = 13;
					break;
				case 13:
					decoded[count] = str;
					count = 15;
					current = "";
					index = 14;
					break;
				case 14:
					decoded[count] = str;
					count = 16;
					current = "";
					index = 15;
					break;
				case 15:
					decoded[count] = str;
					count = 17;
					current = "";
					index = 16;
					break;
				case 16:
					decoded[count] = str;
					count = 18;
					current = "";
					index = 17;
					break;
				case 17:
					decoded[count] = str;
					count = 19;
					current = "";
					index = 18;
					break;
				case 18:
					decoded[count] = str;
					count = 20;
					current = "";
					index = 19;
					break;
				case 19:
					decoded[count] = str;
					count = 21;
					current = "";
					index = 20;
					break;
				case 20:
					decoded[count] = str;
					count = 22;
					current = "";
					index = 21;
					break;
				case 21:
					decoded[count] = str;
					count = 23;
					current = "";
					index = 22;
					break;
				case 22:
					decoded[count] = str;
					count = 24;
					current = "";
					index = 23;
					break;
				case 23:
					decoded[count] = str;
					count = 25;
					current = "";
					index = 24;
					break;
				case 24:
					decoded[count] = str;
					count = 26;
					current = "";
					index = 25;
					break;
				case 25:
					decoded[count] = str;
					count = 27;
					current = "";
					index = 26;
					break;
				case 26:
					decoded[count] = str;
					count = 28;
					current = "";
					index = 27;
					break;
				case 27:
					decoded[count] = str;
					count = 29;
					current = "";
					index = 28;
					break;
				case 28:
					decoded[count] = str;
					count = 30;
					current = "";
					index = 29;
					break;
				case 29:
					decoded[count] = str;
					count = 31;
					current = "";
					index = 30;
					break;
				case 30:
					decoded[count] = str;
					count = 32;
					current = "";
					index = 31;
					break;
				case 31:
					decoded[count] = str;
					count = 33;
					current = "";
					index = 32;
					break;
				case 32:
					decoded[count] = str;
					count = 34;
					current = "";
					index = 33;
					break;
				case 33:
					decoded[count] = str;
					count = 35;
					current = "";
					index = 34;
					break;
				case 34:
					decoded[count] = str;
					count = 36;
					current = "";
					index = 35;
					break;
				case 35:
					decoded[count] = str;
					count = 37;
					current = "";
					index = 36;
					break;
				case 36:
					decoded[count] = str;
					finished = true;
					break;
				default:
					decoded[count] = str;
					count = 1;
					current = "";
					index = 0;
					break;
			}
		}
		decodedStrings = decoded;
		notificationIds = new ConcurrentLinkedQueue();
	}
}
