package com.draroren.ccflowing.callback;

import com.draroren.ccflowing.bean.GoodBean;

/**
 * Events about goods: most carry an index, and onInsert and onUpdate also carry a count and the
 * GoodBean involved.
 */
public interface GoodActionListener {

	public void onInsert(int index, int insertCount, GoodBean good);

	public void onRemove(int index);
	
	public void onChange(int index);
	
	public void onUpdate(int index, int updateCount, GoodBean good);
	
	public void onSelect(int index);
	
	public void onReset();

	public void onFinish();

	public void onClear();
	
	public void onShow(int index);
	
	public void onHide(int index);
	
	public void onRefresh();
}
