/*
 * Shows a ranking list that the user switches between three kinds with radio buttons, which set
 * rankType to "1", "2" or "3". Each switch clears the adapter and starts TopListLoadTask.
 * refreshList then copies rankList into the adapter and notifies the list. onCreate checks the
 * first button before attaching the listeners and loads the first ranking itself.
 */
package com.draroren.ccflowing.ui.view;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.ui.adapter.RecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private ListView listView;

    private RadioButton firstTypeButton;
    private RadioButton secondTypeButton;
    private RadioButton thirdTypeButton;

    private ImageView backButton;
    private TextView titleView;

    /**
     * Starts as "1" to match the first radio button, which onCreate checks.
     */
    String rankType = "1";
    RecordAdapter adapter;
    List rankList;

    public TopListActivity() {
    }

    private void loadRanks() {
        TopListLoadTask task = new TopListLoadTask(this, this, "");

        task.execute(new String[]{
                "https://www.gamehost.example/index.php?s=/Jmobile/Ranklist/ranklist/"
        });
    }

    /**
     * Static and takes the activity, so it can be called from other classes once rankList holds
     * new items.
     */
    static void refreshList(TopListActivity activity) {
        activity.adapter.setItems(activity.rankList);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs for both the button being unchecked and the one being checked, so one switch clears
        // the list twice but reloads only once, on the checked button.
        if (adapter != null) adapter.clear();

        switch (buttonView.getId()) {

            case R.id.rank_type_first_radio:
                if (isChecked) {
                    rankType = "1";
                    loadRanks();
                }
                break;

            case R.id.rank_type_second_radio:
                if (isChecked) {
                    rankType = "2";
                    loadRanks();
                }
                break;

            case R.id.rank_type_third_radio:
                if (isChecked) {
                    rankType = "3";
                    loadRanks();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the adapter so refreshList always has a non-null list to pass.
        rankList = new ArrayList();

        setContentView(R.layout.activity_top_list);

        listView = (ListView) this.findViewById(R.id.common_list);

        adapter = new RecordAdapter(this);

        listView.setAdapter(adapter);

        firstTypeButton = (RadioButton) this.findViewById(R.id.rank_type_first_radio);
        secondTypeButton = (RadioButton) this.findViewById(R.id.rank_type_second_radio);
        thirdTypeButton = (RadioButton) this.findViewById(R.id.rank_type_third_radio);
        backButton = (ImageView) this.findViewById(R.id.navBarBtnLeft);
        titleView = (TextView) this.findViewById(R.id.navBarTitle);
        titleView.setText("");

        // Checked before the listener is attached, so this does not fire onCheckedChanged; the
        // explicit loadRanks call at the end does the first load.
        firstTypeButton.setChecked(true);

        backButton.setOnClickListener(new TopListCloseListener(this));

        firstTypeButton.setOnCheckedChangeListener(this);
        secondTypeButton.setOnCheckedChangeListener(this);
        thirdTypeButton.setOnCheckedChangeListener(this);

        loadRanks();
    }
}
