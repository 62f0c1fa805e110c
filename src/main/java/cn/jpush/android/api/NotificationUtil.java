/*
 * Turns push messages into Android status-bar notifications and related broadcasts. handleMessage
 * is the entry point: it may load message detail and download an image or resource file, then
 * either broadcasts rich messages or calls dispatchNotification. dispatchNotification builds a
 * notification through a registered builder or buildNotification and posts it through
 * NotificationManager. Ids are derived from the message id by toNotificationId, so the cancel
 * methods can recompute them later. A shared concurrent queue records posted ids for a count cap
 * and bulk cancelling, and a static string table filled in the static initializer supplies
 * actions, extra keys and resource names.
 */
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
	/**
	 * Ids posted by the builder path of dispatchNotification, oldest first, each at most once. The
	 * count cap trims from the head, and cancelQueuedNotifications drains it. It is a concurrent
	 * queue because showNotification can run handleMessage on extra threads.
	 */
	private static Queue notificationIds;

	/**
	 * Maps a message icon type to a drawable id. 0, 2 and 3 pick fixed system icons, and any other
	 * value except -1 gets ic_menu_share.
	 */
	private static int getNotificationIcon(int iconType) {
		int iconId = android.R.drawable.ic_menu_share;
		switch (iconType) {
		case -1:
			// Type -1 reads a drawable id from the app's own resources by reflection. If the
			// lookup fails, the map is empty, so get returns null and unboxing throws into the
			// catch below, which sets the id to 0.
			HashMap resourceIds = getResourceIds(decodedStrings[24], new String[] { decodedStrings[23] });
			try {
				iconId = ((Integer) resourceIds.get(decodedStrings[23])).intValue();
			} catch (Exception e) {
				iconId = 0;
				Logger.error();
			}
			// A missing or non-positive resource id falls back to a system star icon, so the
			// notification never gets icon 0.
			if (iconId <= 0) {
				return android.R.drawable.star_big_on;
			}
			return iconId;
		case 0:
			return android.R.drawable.sym_action_email;
		case 2:
			return android.R.drawable.star_big_on;
		case 3:
			return android.R.drawable.ic_menu_gallery;
		default:
			return iconId;
		}
	}

	/**
	 * A non-empty override id replaces the message id, so a later message can reuse and replace an
	 * earlier notification.
	 */
	public static int getNotificationId(PushMessage pushMessage, int rand) {
		String baseNotificationKeyForId = pushMessage.messageId;
		if (!StringUtil.isEmpty(pushMessage.overrideMessageId)) {
			baseNotificationKeyForId = pushMessage.overrideMessageId;
		}
		return toNotificationId(baseNotificationKeyForId, rand);
	}

	/**
	 * Turns a key into an int id. Empty or null gives 0. A numeric key is used as-is and ignores
	 * rand, so "12345" gives 12345 for any rand.
	 */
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
				// The multiply and add can overflow past Integer.MAX_VALUE into a negative int,
				// which the next check flips back with abs.
				notificationId = base + (rand * 13889152);
				if (notificationId < 0) {
					notificationId = Math.abs(notificationId);
				}
			}
		}
		return notificationId;
	}

	/**
	 * Returns null when an image path is set but the image or its layout can't be used, so callers
	 * must check for null before posting. isMulti chooses a broadcast PendingIntent over an
	 * activity one.
	 */
	public static Notification buildNotification(Context context, int notificationId, Intent intent, PushMessage pushMessage, boolean isCustom, boolean isMulti) {
		Notification notification;
		PendingIntent pendingIntent;
		int iconId = -1;
		// For custom messages the app's own launcher icon is used. If that lookup fails, iconId
		// goes back to -1 and the type-based icon is used below.
		if (isCustom) {
			Logger.debug();
			try {
				iconId = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_GIDS).applicationInfo.icon;
			} catch (PackageManager.NameNotFoundException e) {
				Logger.errorException();
				iconId = -1;
			}
		}
		// Only a negative id triggers the fallback, so an app icon of 0 is kept.
		if (iconId < 0) {
			iconId = getNotificationIcon(pushMessage.iconType);
		}
		notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.icon = iconId;
		notification.tickerText = pushMessage.content;
		notification.flags = getNotificationFlags(pushMessage.flagType);
		int defaults;
		switch (pushMessage.defaultsType) {
		case 0:
			defaults = Notification.DEFAULT_ALL;
			break;
		case 1:
			defaults = Notification.DEFAULT_SOUND;
			break;
		case 2:
			defaults = Notification.DEFAULT_VIBRATE;
			break;
		case 3:
			defaults = Notification.DEFAULT_LIGHTS;
			break;
		default:
			defaults = Notification.DEFAULT_LIGHTS;
			break;
		}
		notification.defaults = defaults;
		// With alerts on, the switch result is replaced by sound plus vibrate, and during silent
		// time every default is cleared, so no sound, vibration or lights play.
		if (pushMessage.alertEnabled) {
			notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			if (AppUtil.isSilentTime(context)) {
				notification.defaults = 0;
			}
		}
		if (isMulti) {
			// The notification id is the request code, and FLAG_UPDATE_CURRENT means a second
			// message with the same id updates the existing PendingIntent's extras instead of
			// creating a new one.
			pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		if (!StringUtil.isEmpty(pushMessage.imagePath)) {
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(pushMessage.imagePath);
				if (bitmap != null) {
					// Both the image view id and the layout id come from the app's generated
					// resources by reflection. Either one missing or non-positive drops the whole
					// notification.
					Integer imageViewId = (Integer) getResourceIds(decodedStrings[16], new String[] { decodedStrings[18] }).get(decodedStrings[18]);
					Integer layoutId = (Integer) getResourceIds(decodedStrings[19], new String[] { decodedStrings[17] }).get(decodedStrings[17]);
					if (imageViewId == null || layoutId == null || imageViewId.intValue() <= 0 || layoutId.intValue() <= 0) {
						Logger.warn();
						notification = null;
					} else {
						RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId.intValue());
						remoteViews.setImageViewBitmap(imageViewId.intValue(), bitmap);
						notification.contentView = remoteViews;
						notification.contentIntent = pendingIntent;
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
			// Without an image, title and content go into the standard layout.
			notification.setLatestEventInfo(context, pushMessage.title, pushMessage.content, pendingIntent);
		}
		return notification;
	}

	/**
	 * Reads static int fields by name from the first nested class of the app's generated resource
	 * class whose name contains resourceType. It needs PushConfig.appContext to be set. On any
	 * reflection failure, such as a missing field, it returns whatever entries were read before
	 * the failure, possibly none.
	 */
	public static HashMap getResourceIds(String resourceType, String[] resourceNames) {
		// An empty type or an empty name list is rejected with an exception rather than an empty
		// map.
		if (StringUtil.isEmpty(resourceType) || resourceNames == null || resourceNames.length == 0) {
			throw new NullPointerException(decodedStrings[27]);
		}
		HashMap resourceIds = new HashMap();
		try {
			String packageName = PushConfig.appContext.getPackageName();
			Class[] declaredClasses = Class.forName(new StringBuilder(String.valueOf(packageName)).append(decodedStrings[26]).toString()).getDeclaredClasses();
			int length = declaredClasses.length;
			for (int i = 0; i < length; i++) {
				Class cls = declaredClasses[i];
				if (cls.getName().contains(resourceType)) {
					for (String resourceName : resourceNames) {
						// The fields are static, so the object passed to getInt is ignored.
						resourceIds.put(resourceName, Integer.valueOf(cls.getDeclaredField(resourceName).getInt(resourceName)));
					}
					// Stops at the first matching nested class, so a type name that is a substring
					// of several class names resolves to whichever one reflection lists first.
					return resourceIds;
				}
			}
		} catch (Exception e) {
			Logger.errorStackTrace();
		}
		return resourceIds;
	}

	/**
	 * Polls until the queue is empty, so afterwards no id is left for the count cap. Ids that
	 * other threads offer during the loop are also cancelled.
	 */
	public static void cancelQueuedNotifications(Context context) {
		while (true) {
			Integer notificationId = (Integer) notificationIds.poll();
			if (notificationId == null) {
				return;
			}
			cancelNotification(context, notificationId.intValue());
		}
	}

	public static void cancelNotification(Context context, int notificationId) {
		new StringBuilder(decodedStrings[22]).append(notificationId);
		Logger.debug();
		// A null context falls back to the application context, so this can be called without an
		// activity at hand.
		if (context == null) {
			context = PushConfig.appContext;
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(decodedStrings[7]);
		notificationManager.cancel(notificationId);
	}

	public static void showNotification(Context context, PushMessage msg) {
		// On the push service thread the work moves to a new thread, because the inline path runs
		// blocking downloads through HttpDownloader.download. On any other thread handleMessage
		// runs directly.
		if (Thread.currentThread().getId() == PushService.serviceThreadId) {
			Logger.info();
			new Thread(new NotificationTask(context, msg)).start();
			return;
		}
		handleMessage(context, msg);
	}

	/**
	 * Recomputes the id from the message with rand 0, the same value dispatchNotification posts
	 * under. The id argument does not affect which notification is cancelled.
	 */
	public static void cancelMessageNotification(Context context, PushMessage msg, int id) {
		new StringBuilder(decodedStrings[15]).append(msg.messageId);
		Logger.debug();
		if (context == null) {
			context = PushConfig.appContext;
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(decodedStrings[7]);
		int notificationId = getNotificationId(msg, 0);
		notificationManager.cancel(notificationId);
	}

	/**
	 * Has two paths. When alerts and the builder are both enabled, only CustomMessage instances
	 * are handled, through a registered PushNotificationBuilder. Otherwise buildNotification is
	 * used, and posting may wait for a file download.
	 */
	public static void dispatchNotification(Context context, PushMessage pushMessage, boolean isCustom, boolean isMulti) {
		Logger.verbose();
		int id = getNotificationId(pushMessage, 0);
		NotificationManager notificationManager;
		String packageName;
		Notification notification;
		Map extraMap;
		Intent intent;
		if (pushMessage.alertEnabled && pushMessage.builderEnabled) {
			notificationManager = (NotificationManager) context.getSystemService(decodedStrings[7]);
			if (pushMessage instanceof CustomMessage) {
				String content = pushMessage.content;
				String title = pushMessage.title;
				String extras = pushMessage.extras;
				if (StringUtil.isEmpty(pushMessage.appPackage)) {
					packageName = context.getPackageName();
				} else {
					packageName = pushMessage.appPackage;
				}
				// content is always put in the map, while title and extras are added only when
				// non-empty, so receivers see those keys only when they have values.
				extraMap = new HashMap();
				extraMap.put(decodedStrings[5], content);
				if (!TextUtils.isEmpty(title)) {
					extraMap.put(decodedStrings[11], title);
				}
				if (!StringUtil.isEmpty(extras)) {
					extraMap.put(decodedStrings[12], extras);
				}
				// With no content, the receiver broadcast is still sent, with id 0 so it carries
				// no notification id, and nothing is posted.
				if (StringUtil.isEmpty(content)) {
					sendMessageBroadcast(context, extraMap, 0, "", packageName, pushMessage);
					return;
				}
				PushNotificationBuilder pushNotificationBuilder = JPushInterface.getNotificationBuilder(pushMessage.builderId);
				String builderArgument = pushNotificationBuilder.getBuilderArgument();
				notification = pushNotificationBuilder.buildNotification(content, extraMap);
				if (notification == null || StringUtil.isEmpty(content)) {
					Logger.warn(decodedStrings[0], decodedStrings[4]);
					return;
				}
				PendingIntent pendingIntent;
				if (pushMessage.isRichPush()) {
					pendingIntent = PendingIntent.getActivity(context, id, AppUtil.getNotificationIntent(context, pushMessage, false), PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					if (AppUtil.isReceiverDeclared(context, PushReceiver.class.getCanonicalName())) {
						// A random UUID in the action makes each intent distinct under Intent
						// matching, so PendingIntents for different messages never overwrite each
						// other's extras.
						intent = new Intent(new StringBuilder(decodedStrings[3]).append(UUID.randomUUID().toString()).toString());
						intent.setClass(context, PushReceiver.class);
					} else {
						Logger.info();
						// Without a declared PushReceiver, the click goes out as a broadcast
						// filtered by the target package category.
						intent = new Intent(decodedStrings[9]);
						intent.addCategory(packageName);
					}
					putExtras(intent, extraMap, id);
					intent.putExtra(decodedStrings[5], content);
					intent.putExtra(decodedStrings[2], packageName);
					if (!StringUtil.isEmpty(builderArgument)) {
						intent.putExtra(decodedStrings[8], builderArgument);
					}
					pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				}
				notification.contentIntent = pendingIntent;
				// Flags and defaults from the message apply only to built-in builders, and a
				// custom builder keeps its own. Silent time below still clears defaults for both.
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
				// Each id is recorded once, so re-posting the same id does not take an extra slot
				// against the cap.
				if (!notificationIds.contains(Integer.valueOf(id))) {
					notificationIds.offer(Integer.valueOf(id));
				}
				// The cap comes from preferences, and with none stored there is no limit. Example:
				// with a cap of 3 and ids A, B, C queued, posting D makes the size 4, so A is
				// polled and cancelled. Only one id is removed per call.
				int maxNotificationCount = PrefsUtil.getInt(context, decodedStrings[14], Integer.MAX_VALUE);
				if (notificationIds.size() > maxNotificationCount) {
					try {
						int oldestId = ((Integer) notificationIds.poll()).intValue();
						if (oldestId != 0) {
							notificationManager.cancel(oldestId);
						}
					} catch (Exception e) {
						Logger.error();
					}
				}
				ServiceInterface.reportAction(pushMessage.messageId, 1018, context);
				sendMessageBroadcast(context, extraMap, id, builderArgument, packageName, pushMessage);
			}
			return;
		}
		notificationManager = (NotificationManager) context.getSystemService(decodedStrings[7]);
		// Without actions, the click opens an activity intent. With actions, the whole message
		// travels in a broadcast intent, and buildNotification is told to use getBroadcast.
		if (pushMessage.actions == null || pushMessage.actions.size() <= 0) {
			notification = buildNotification(context, id, AppUtil.getNotificationIntent(context, pushMessage, isMulti), pushMessage, isCustom, false);
		} else {
			intent = new Intent();
			intent.putExtra(decodedStrings[10], pushMessage);
			intent.setAction(decodedStrings[13]);
			intent.addCategory(decodedStrings[1]);
			notification = buildNotification(context, id, intent, pushMessage, isCustom, true);
		}
		if (pushMessage instanceof CustomMessage) {
			String body = ((CustomMessage) pushMessage).body;
			body.length();
		}
		// A null notification from buildNotification is only logged, and nothing is reported or
		// posted.
		if (notification == null) {
			Logger.warn();
		} else if (isCustom || TextUtils.isEmpty(pushMessage.downloadUrl)) {
			ServiceInterface.reportAction(pushMessage.messageId, 1018, context);
			notificationManager.notify(id, notification);
		} else {
			// Otherwise the built notification is handed, with the manager and a main-looper
			// handler, to the asynchronous download of downloadUrl into the app files directory
			// instead of being posted here.
			HttpDownloader.downloadAsync(pushMessage.downloadUrl, new StringBuilder(String.valueOf(context.getFilesDir().getAbsolutePath())).append(decodedStrings[6]).toString(), new DownloadCallback(new NotificationHandler(context.getMainLooper(), notification, notificationManager), id, pushMessage));
		}
	}

	/**
	 * Cancels both ids a key can produce, with rand 0 and rand 1, because a non-numeric key maps
	 * to two different ids. For a numeric key both calls cancel the same id.
	 */
	public static void cancelNotificationByKey(Context context, String baseNotificationKey) {
		new StringBuilder(decodedStrings[25]).append(baseNotificationKey);
		Logger.debug();
		if (context == null) {
			context = PushConfig.appContext;
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(decodedStrings[7]);
		notificationManager.cancel(toNotificationId(baseNotificationKey, 0));
		notificationManager.cancel(toNotificationId(baseNotificationKey, 1));
	}

	/**
	 * Sends the message data as an ordered-free broadcast to the target package, restricted to
	 * receivers that hold a permission named from that package.
	 */
	private static void sendMessageBroadcast(Context context, Map extraMap, int notificationId, String builderArgument, String packageName, PushMessage pushMessage) {
		Logger.debug(decodedStrings[0], decodedStrings[33]);
		Intent intent = new Intent(decodedStrings[31]);
		putExtras(intent, extraMap, notificationId);
		if (!StringUtil.isEmpty(builderArgument)) {
			intent.putExtra(decodedStrings[8], builderArgument);
		}
		if (pushMessage.isRichPush() && (pushMessage instanceof CustomMessage)) {
			CustomMessage customMessage = (CustomMessage) pushMessage;
			// The prefix is stripped from the message's own pageUrl field, so the message object
			// is changed for later users too.
			if (customMessage.pageUrl.startsWith(decodedStrings[30])) {
				customMessage.pageUrl = customMessage.pageUrl.replaceFirst(decodedStrings[30], "");
			}
			intent.putExtra(decodedStrings[35], customMessage.pageUrl);
			// Builds one string of resource paths under the message directory. URLs with the
			// matched prefix are reduced to their file name first.
			if (customMessage.resourceUrls != null && customMessage.resourceUrls.size() > 0) {
				StringBuilder resourcePaths = new StringBuilder();
				String messageDirPrefix = PathUtil.getMessageDirPrefix(context, pushMessage.messageId);
				Iterator it = customMessage.resourceUrls.iterator();
				while (it.hasNext()) {
					String resource = (String) it.next();
					if (resource.startsWith(decodedStrings[34])) {
						resource = FileUtil.getFileName(resource);
					}
					if (StringUtil.isEmpty(resourcePaths.toString())) {
						resourcePaths.append(messageDirPrefix).append(resource);
					} else {
						resourcePaths.append("").append(messageDirPrefix).append(resource);
					}
				}
				intent.putExtra(decodedStrings[36], resourcePaths.toString());
			}
		}
		intent.addCategory(packageName);
		context.sendBroadcast(intent, new StringBuilder(String.valueOf(packageName)).append(decodedStrings[32]).toString());
	}

	/**
	 * Every map value must be a String, or the cast fails. An id of 0 is left out, so receivers
	 * can tell a broadcast with no notification.
	 */
	private static void putExtras(Intent intent, Map extraMap, int notificationId) {
		for (String key : (Set<String>) extraMap.keySet()) {
			intent.putExtra(key, (String) extraMap.get(key));
		}
		if (notificationId != 0) {
			intent.putExtra(decodedStrings[37], notificationId);
		}
	}

	/**
	 * 1 makes the notification dismiss on tap, 2 makes it survive clear-all, and any other value
	 * only asks for lights.
	 */
	private static int getNotificationFlags(int flagType) {
		switch (flagType) {
		case 1:
			return Notification.FLAG_AUTO_CANCEL;
		case 2:
			return Notification.FLAG_NO_CLEAR;
		default:
			return Notification.FLAG_SHOW_LIGHTS;
		}
	}

	/**
	 * Stops at the first failure. A failed detail load or a failed download ends processing
	 * without any broadcast or notification.
	 */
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
			// A richType of 0 or more takes the rich path: the resource file is fetched and the
			// message goes out as a broadcast instead of a notification.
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

	/**
	 * Returns the message unchanged when there is no image URL or the image was already fetched.
	 * It returns null on a failed download, save or exception, and handleMessage then skips
	 * dispatch.
	 */
	private static PushMessage downloadImage(Context context, PushMessage pushMessage) {
		if (StringUtil.isEmpty(pushMessage.imageUrl) || pushMessage.imageDownloaded) {
			return pushMessage;
		}
		String imagePath;
		Logger.info();
		byte[] imageBytes = HttpDownloader.download(pushMessage.imageUrl, 5, 5000, 4);
		if (imageBytes != null) {
			try {
				// The file name is taken from the URL's last segment and saved under the message's
				// own directory.
				imagePath = pushMessage.imageUrl.substring(pushMessage.imageUrl.lastIndexOf("") + 1);
				imagePath = new StringBuilder(String.valueOf(PathUtil.getMessageDir(context, pushMessage.messageId))).append(imagePath).toString();
				if (FileUtil.saveFile(imagePath, imageBytes, context)) {
					pushMessage.imagePath = imagePath;
					// Marks the image as fetched so a repeated call returns early without
					// downloading again.
					pushMessage.imageDownloaded = true;
					new StringBuilder(decodedStrings[20]).append(imagePath);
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

	/**
	 * Works like downloadImage but for resourceUrl. It sets no downloaded flag, so each call
	 * fetches the file again.
	 */
	private static PushMessage downloadResource(Context context, PushMessage pushMessage) {
		if (StringUtil.isEmpty(pushMessage.resourceUrl)) {
			return pushMessage;
		}
		String fileName;
		Logger.info();
		byte[] resourceBytes = HttpDownloader.download(pushMessage.resourceUrl, 5, 5000, 4);
		if (resourceBytes != null) {
			try {
				fileName = pushMessage.resourceUrl.substring(pushMessage.resourceUrl.lastIndexOf("") + 1);
				String resourcePath = new StringBuilder(String.valueOf(PathUtil.getMessageDir(context, pushMessage.messageId))).append(fileName).toString();
				if (FileUtil.saveFile(resourcePath, resourceBytes, context)) {
					pushMessage.resourcePath = resourcePath;
					new StringBuilder(decodedStrings[20]).append(resourcePath);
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


	/**
	 * Table of strings filled once in the static initializer and used throughout for intent
	 * actions, extra keys, resource names and log text.
	 */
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
			// Each case stores the string in slot count and then advances count and index by one.
			// The first pass, with index -1, fills slot 0, case k fills slot k + 1, and case 36
			// fills slot 37 and ends the loop, so all 38 slots are written once in order.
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
		// The queue is created after the table, in the same initializer, so both exist before any
		// static method runs.
		notificationIds = new ConcurrentLinkedQueue();
	}
}
