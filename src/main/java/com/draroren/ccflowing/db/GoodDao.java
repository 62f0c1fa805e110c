/*
 * Stores the goods list in the good_list table of the database that GoodDbHelper opens. saveGoods
 * replaces every row in one transaction under the shared LOCK. readGoods parses the bundled JSON
 * resource into GoodBean objects, and loadGoods reads the rows back ordered by id. The constructor
 * opens a writable database at once, and each instance holds it until close is called.
 */
package com.draroren.ccflowing.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.GoodBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodDao {
	private static final String TAG = GoodDao.class.getSimpleName();
	/**
	 * It is static, so saves from every GoodDao instance in the process are serialized, not only
	 * saves from one instance.
	 */
	public static final byte[] LOCK = new byte[0];

	private GoodDbHelper dbHelper;
	private SQLiteDatabase database;

	public GoodDao(Context context) {
		dbHelper = new GoodDbHelper(context);
		database = dbHelper.getWritableDatabase();

	}

	public final void close() {
		database.close();
		dbHelper.close();
	}

	public final void saveGoods(List goods) {
		List contentValuesList = new ArrayList();
		for (Iterator iterator = goods.iterator(); iterator.hasNext();) {
			GoodBean good = (GoodBean) iterator.next();
			ContentValues contentValues = new ContentValues();
			contentValues.put("id", Integer.valueOf(good.getId()));
			contentValues.put("name", good.getName());
			contentValues.put("price", Integer.valueOf(good.getPrice()));
			// Only id, name, price and priceRange are stored. count and totalCost are not, so
			// loaded goods have 0 for both.
			contentValues.put("randum", Integer.valueOf(good.getPriceRange()));
			contentValuesList.add(contentValues);
		}

		synchronized (LOCK) {
			database.beginTransaction();
			// All rows are deleted first, which makes the save a full replace; an empty list
			// leaves the table empty.
			database.delete("good_list", null, null);

			ContentValues cv;
			for (Iterator iterator = contentValuesList.iterator(); iterator
					.hasNext(); database.insert("good_list", null, cv))
				cv = (ContentValues) iterator.next();

			Log.d(TAG, "插入数据成功");
			// Marking success before endTransaction is what commits the delete and the inserts.
			// Without it, both are rolled back.
			database.setTransactionSuccessful();
			database.endTransaction();

		}
	}

	/**
	 * Reads the goods shipped in res/raw/goods.json, an array of {id, name, price, random}, for
	 * saveGoods to write when the table is still empty.
	 */
	public static List readGoods(Context context) {
		List goods = new ArrayList();
		Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.goods), "UTF-8");
		try {
			// The \A delimiter matches only at the start of the input, so next returns the whole
			// resource as one token.
			JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
			for (int i = 0; i < array.length(); i++) {
				JSONObject good = array.getJSONObject(i);
				goods.add(new GoodBean(good.getInt("id"), good.getString("name"), good.getInt("price"),
						good.getInt("random")));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} finally {
			scanner.close();
		}
		return goods;
	}

	@SuppressWarnings("rawtypes")
	public final List loadGoods() {
		List goodList = new ArrayList();
		Cursor cursor = database.query("good_list", null,
				null, null, null, null, "id");
		Log.v("cursor -count--->", String.valueOf(cursor.getCount()));
		while (cursor != null && cursor.moveToNext()){
			GoodBean bean = new GoodBean();
			Log.d(TAG, cursor.getInt(0)+"");
			// Columns are read by position, which depends on the id, name, price, randum order in
			// CREATE TABLE.
			bean.setId(cursor.getInt(0));
			bean.setName(cursor.getString(1));
			bean.setPrice(cursor.getInt(2));
			bean.setPriceRange(cursor.getInt(3));

			goodList.add(bean);
		}

		Log.v("goodList-->", goodList.size() + "---");

		cursor.close();
		return goodList;
	}

}
