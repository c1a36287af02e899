package me.wellalin.smshunter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Switch;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the categories, with a notice first until it is dismissed, and keeps the intercept switch
 * in step with the stored setting.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Read at construction. App.onCreate runs before any activity, so settingPrefs is already
     * open.
     */
    SettingsStore      settings      = App.getSettings();
    private SettingsStore.SettingListener<?> settingListener;
    private MixedAdapter<?>    adapter;
    private Switch             interceptSwitch;
    CategoryManager            categoryManager;

    /**
     * Asks only while READ_SMS is denied. The answer arrives in onRequestPermissionsResult.
     */
    private void requestSmsPermission() {
        int permissionCheck =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.READ_SMS }, 0);
        }
    }

    /**
     * Notify adapter that the adapter data is changed, load new data again.
     */
    final void refreshList() {
        List<ListItem> newList = buildItems();
        
        // The diff must be computed before adapter.items is replaced. Afterwards it would compare
        // the new list with itself.
        DiffCallback cb = new DiffCallback(adapter.items, newList);
        DiffUtil.DiffResult dr = DiffUtil.calculateDiff(cb);
        adapter.items.clear();
        adapter.items.addAll(newList);
        // apply changed
        dr.dispatchUpdatesTo(adapter);
    }

    private List<ListItem> buildItems() {
        List<ListItem> list = new ArrayList<ListItem>();
        // first item is tutorial if user hasn't read
        if (!settings.preferences.getBoolean("i_know_clicked", false)) {
            list.add(new NoticeItem());
        }
        list.addAll(categoryManager.getCategories());
        return list;
    }

    private MixedAdapter.CardActionListener adapterListener =
            new MixedAdapter.CardActionListener() {
                @Override
                public void onNoticeClicked(NoticeItem notice) {
                    settings.markNoticeRead();
                    // The index must be taken before the item leaves the list.
                    int index = adapter.items.indexOf(notice);
                    adapter.items.remove(notice);
                    adapter.notifyItemRangeRemoved(index, 1);
                }

                @Override
                public void onEdit(Category category) {
                    EditRulesActivity.start(MainActivity.this, category, EditRulesActivity.MODE_EDIT);
                }

                @Override
                public void onDelete(final Category category) {
                    new AlertDialog.Builder(MainActivity.this).setTitle(R.string.dialog_title_delete_confirm)
                            .setMessage(R.string.dialog_delete_category_warning)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, DeleteConfirmListener.create(MainActivity.this, category))
                            .create().show();
                }
            };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 is the code used when the user is sent to the app settings page. If READ_SMS is still
        // denied on return, this screen closes.
        if (requestCode == 1) {
            int permissionCheck =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(MainActivity.this, R.string.permission_not_granted_explanation, 
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        // 2 comes from EditRulesActivity.start. The list is rebuilt whatever the result code,
        // because the editor can save before the user goes back.
        if (requestCode == 2) {
            refreshList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.categoryManager = CategoryManager.getInstance();
        RecyclerView container = (RecyclerView) findViewById(R.id.rv_rules);
        adapter = new MixedAdapter<>(buildItems(), adapterListener);
        container.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        container.setAdapter(adapter);

        FloatingActionButton addRule = (FloatingActionButton) findViewById(R.id.fab_add);
        addRule.setOnClickListener(FabClickListener.create(this));

        requestSmsPermission();
        
        // handle notify
        settingListener = new SettingsStore.SettingListener<Boolean>() {
            @Override
            public void onChanged(String key, Boolean value) {
                if ("setting_intercept".equals(key)) {
                    interceptSwitch.setChecked(value);
                }
            }
        };
        // The store is shared app-wide and keyed by setting name. The list is created on first
        // use, and this instance's listener is added once and removed in onDestroy.
        if (settings.listeners.get("setting_intercept") == null) {
            settings.listeners.put("setting_intercept", new ArrayList<>());
        }
        if (!settings.listeners.get("setting_intercept").contains(this.settingListener)) {
            settings.listeners.get("setting_intercept").add(this.settingListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.menu_item_switch);
        interceptSwitch = (Switch) item.getActionView();
        interceptSwitch.setChecked(settings.isIntercepting());
        interceptSwitch.setOnCheckedChangeListener(InterceptSwitchListener.create(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The store outlives this activity. A listener left in it would keep the destroyed
        // activity reachable.
        for (List list : settings.listeners.values()) {
            if (list.contains(this.settingListener)) {
                list.remove(this.settingListener);
            }
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
        // Toggles are handled by InterceptSwitchListener, so the item is only consumed here.
        case R.id.menu_item_switch:
            break;
        default:
            consumed = super.onOptionsItemSelected(item);
            break;
        }
        return consumed;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, since a single permission is requested.
        if (requestCode == 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS)) {
                // Refusing closes this screen. Going to settings comes back through
                // onActivityResult with code 1.
                new AlertDialog.Builder(this).setTitle(R.string.request_permission)
                        .setMessage(R.string.sms_permission_explanation)
                        .setNegativeButton(R.string.still_refuse, StillRefuseListener.create(this))
                        .setPositiveButton(R.string.go_to_setting, GoToSettingsListener.create(this))
                        .setCancelable(false).create().show();
            } else {
                requestSmsPermission();
            }
        }
    }
}
