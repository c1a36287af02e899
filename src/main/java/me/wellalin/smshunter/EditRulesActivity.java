package me.wellalin.smshunter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Edits one category, its title and its list of rules, in add or edit mode as given by the
 * launching intent.
 */
public class EditRulesActivity extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Mode values arrive through KEY_ACTION, as passed to start.
     */
    static final int            MODE_EDIT    = 0;
    static final int            MODE_ADD     = 1;

    private static final String KEY_RULE     = "key_rule";
    private static final String KEY_ACTION   = "key_action";

    Category                    category;
    /** hold current selected rule's position */
    private int                 selectedPosition;

    private EditText            categoryInput;

    LinearLayout                ruleContainer;

    private int                 mode;

    private TextView            addHint;

    Animation                   addAnimation;
    private Animation           deleteAnimation;
    private Animation           updateAnimation;

    /* what the category's title has inited with, use this
     * to check if it has been modified. */
    private String              originalText;

    private boolean             modified     = false;

    private MenuItem            saveItem;

    public static void start(Activity activity, Category category, int mode) {
        Intent intent = new Intent(activity, EditRulesActivity.class);
        intent.putExtra(KEY_RULE, category);
        intent.putExtra(KEY_ACTION, mode);
        // Request code 2 is what MainActivity.onActivityResult checks to rebuild its list on
        // return.
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Hides the empty hint and posts the new row with a 100 ms delay. Rows are added in call
     * order, so row index matches rule index.
     */
    private void addRuleView(String text) {
        addHint.setVisibility(View.GONE);

        View itemView = LayoutInflater.from(this).inflate(R.layout.item_rule,
                ruleContainer, false);
        itemView.setOnLongClickListener(this);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_rule);
        textView.setText(text);
        // The tag holds the row's TextView so the edit branch of onContextItemSelected can change
        // the text without searching the row.
        itemView.setTag(textView);

        // attach the view a moment later with its entrance animation
        ruleContainer.postDelayed(
                EditRulesAppendRunnable.create(this, itemView),
                100);
    }

    /**
     * Ask for a new rule and append it when it is neither empty nor already present.
     */
    static void showAddRuleDialog(EditRulesActivity activity) {
        EditDialog.Builder builder = new EditDialog.Builder(activity);
        builder.title = activity.getString(R.string.add_rule);
        builder.hint = activity.getString(R.string.rule_explanation);
        builder.negativeText = activity.getString(R.string.cancel);
        builder.positiveText = activity.getString(R.string.add);
        builder.focusOnShow = true;
        // Duplicates are found by exact string equality, so rules that differ only in case or
        // spacing are both kept.
        builder.validator = edit -> {
            boolean accepted = false;
            String text = edit.getText().toString();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(activity, R.string.rule_empty_warning, Toast.LENGTH_SHORT).show();
            } else if (!activity.category.rules.contains(text)) {
                activity.modified = true;
                activity.category.rules.add(text);
                activity.addRuleView(text);
                accepted = true;
            } else {
                Toast.makeText(activity, R.string.rule_already_exist_warning, Toast.LENGTH_SHORT).show();
            }
            return accepted;
        };
        builder.cancelable = false;
        builder.create().show();
    }

    static void saveAndLeave(EditRulesActivity activity, DialogInterface dialog) {
        dialog.dismiss();
        activity.save(true);
    }

    static void appendRuleView(EditRulesActivity activity, View view) {
        activity.ruleContainer.addView(view);
        view.startAnimation(activity.addAnimation);
        activity.ruleContainer.post(EditRulesScrollRunnable.create(activity, view));
    }

    /**
     * Scrolls the editor so that the given rule row is in view.
     */
    static void scrollToRuleView(EditRulesActivity activity, View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
    }

    static void discardAndLeave(EditRulesActivity activity, DialogInterface dialog) {
        dialog.dismiss();
        activity.finish();
    }

    /**
     * Returns false and stores nothing when the title is empty. In add mode the first save
     * switches to edit mode, so later saves update this category instead of adding it a second
     * time.
     */
    final boolean save(boolean finishAfterSave) {
        // Later title edits are compared against the title as last saved.
        originalText = category.title;
        if (TextUtils.isEmpty(category.title)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.category_title_empty_warning)
                    .setPositiveButton(R.string.i_know, null)
                    .create()
                    .show();
            return false;
        }

        if (mode == MODE_EDIT) {
            CategoryManager.getInstance().updateCategory(this.category);
        } else if (mode == MODE_ADD) {
            CategoryManager.getInstance().addCategory(this.category);
            mode = MODE_EDIT;
        }
        this.modified = false;
        Toast.makeText(this, R.string.rule_save_hint, Toast.LENGTH_SHORT).show();

        if (finishAfterSave) finish();
        
        return true;
    }
    
    /**
     * Confirm to discard the modified if user has modify something in the interface.
     */
    private boolean confirmDiscard() {
        // Returns true when nothing is unsaved. Otherwise it shows a dialog and returns false, and
        // the dialog's buttons decide whether to leave.
        boolean success = true;
        if (modified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(R.string.mod_not_save_notice)
                    .setNegativeButton(R.string.give_up, EditRulesDismissListener.create(this));
            // neutral button: keep editing
            builder.setNeutralButton(R.string.continue_to_edit, null);
            builder.setPositiveButton(R.string.save, EditRulesConfirmListener.create(this))
                    .create().show();
            success = false;
        }
        return success;
    }

    final void showAddHint() {
        addHint.setVisibility(View.VISIBLE);
        addHint.startAnimation(addAnimation);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        boolean canLeave = confirmDiscard();
        if (canLeave) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu entries were added without ids in onCreateContextMenu, so they are told apart
        // by title.
        if (item.getTitle().equals(getString(R.string.delete))) {
            // Copied now, because another long press can change selectedPosition while the
            // animation runs.
            final int position = selectedPosition;
            modified = true;
            final View childAt = ruleContainer.getChildAt(position);
            deleteAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {}
                @Override public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The rule is removed only when the animation ends, so rule indexes and row
                    // indexes stay aligned until then. The view removal is posted to run after
                    // this callback returns.
                    category.removeRule(position);
                    ruleContainer.post(() -> {
                        ruleContainer.removeView(childAt);
                        // When the last row goes, the empty hint comes back.
                        if (ruleContainer.getChildCount() == 0) {
                            showAddHint();
                        }
                    });

                    ToastUtil.showToast(EditRulesActivity.this, 
                            getString(R.string.rule_deleted_hint));
                }
            });
            childAt.startAnimation(deleteAnimation);
        } else if (item.getTitle().equals(getString(R.string.edit))) {
            final int position = selectedPosition;
            EditDialog.Builder builder = new EditDialog.Builder(this);
            builder.title = getString(R.string.edit_rule);
            builder.hint = getString(R.string.rule_explanation);
            builder.negativeText = getString(R.string.cancel);
            builder.positiveText = getString(R.string.save);
            builder.focusOnShow = true;
            builder.text = category.getRule(position);
            builder.validator = edit -> {
                String text = edit.getText().toString();
                // As when adding, an empty rule is refused. Unchanged text leaves the rule and the
                // row alone.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(this, R.string.rule_empty_warning, Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (!TextUtils.equals(category.getRule(position), text)) {
                    modified = true;

                    // Removing and then inserting at the same index replaces the rule in place,
                    // which keeps its order and its match with the row at that index.
                    category.removeRule(position);
                    category.rules.add(position, edit.getText().toString());
                    ruleContainer.getChildAt(position).startAnimation(updateAnimation);

                    TextView tv = (TextView) ruleContainer.getChildAt(position).getTag();
                    tv.setText(edit.getText().toString());
                }
                return true;
            };
            builder.cancelable = false;
            builder.create().show();
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_rules);

        addAnimation = AnimationUtils.loadAnimation(this, R.anim.rule_item_in);
        deleteAnimation = AnimationUtils.loadAnimation(this, R.anim.rule_item_out);
        updateAnimation = AnimationUtils.loadAnimation(this, R.anim.rule_item_update);

        // The add path passes a null category, so the editor starts from an empty one.
        this.category = getIntent().getParcelableExtra(KEY_RULE);
        if (category == null) {
            this.category = new Category();
        }
        this.originalText = category.title;
        // A missing extra yields -1, which matches neither mode.
        this.mode = getIntent().getIntExtra(KEY_ACTION, -1);

        if (mode == MODE_EDIT) {
            setTitle(getString(R.string.edit_rule));
        }
        if (mode == MODE_ADD) {
            setTitle(getString(R.string.add_rule));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        categoryInput = (EditText) findViewById(R.id.et_category);
        categoryInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke writes through to category.title. modified is set once the text
                // differs from originalText and is not cleared here, so typing back the old title
                // still counts as a change.
                category.title = s.toString();
                if (!TextUtils.equals(s, originalText)) {
                    modified = true;
                }
                if (saveItem != null) {
                    // saveItem is null until the options menu exists. Once it exists, the item is
                    // enabled only while the title has non-blank text.
                    saveItem.setEnabled(!TextUtils.isEmpty(categoryInput.getText().toString().trim()));
                }
            }
        });
        ruleContainer = (LinearLayout) findViewById(R.id.layout_rule_container);
        addHint = (TextView) findViewById(R.id.tv_add_rule_hint);

        if (category.getRuleCount() == 0) {
            ruleContainer.postDelayed(
                    EditRulesRunnable.create(this),
                    100);
        }
        for (int i = 0; i < this.category.getRuleCount(); i++) {
            addRuleView(this.category.getRule(i));
        }

        ImageView addRuleButton = (ImageView) findViewById(R.id.iv_add_rule);
        addRuleButton.setOnClickListener(EditRulesClickListener.create(this));
        addRuleButton.setOnLongClickListener(this);

        // after all widgets has been inited
        if (category != null) {
            // Setting the text fires the watcher above. The text equals originalText, so
            // category.title is unchanged and modified stays false.
            categoryInput.setText(category.title);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(R.string.delete);
        menu.add(R.string.edit);
        // The row index that onContextItemSelected reads later. It is -1 if v is not a child of
        // ruleContainer.
        selectedPosition = ruleContainer.indexOfChild(v);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_rules, menu);
        saveItem = menu.findItem(R.id.menu_item_save);
        saveItem.setEnabled(!TextUtils.isEmpty(categoryInput.getText()));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        boolean consumed = true;
        if (v.getId() == R.id.iv_add_rule) {
            String title = getString(R.string.add_rule);
            Toast toast = Toast.makeText(v.getContext(), title, Toast.LENGTH_SHORT);
            int[] xy = new int[2];
            int screenWidth = v.getContext().getResources().getDisplayMetrics().widthPixels;
            v.getLocationOnScreen(xy);
            // Places the toast measured from the right edge, under the button's horizontal centre
            // and 5 dp below its top. Example: on a 1080 px screen, a 96 px button at x=960 gives
            // an x offset of 1080-960-48 = 72.
            toast.setGravity(Gravity.END|Gravity.TOP,
                    screenWidth - xy[0] - v.getWidth() / 2,
                    xy[1] + Dimens.dpToPx(v.getContext(), 5));
            toast.show();
        } else if (v.getId() == R.id.layout_rule_container) {
            // Registering only around openContextMenu ties the menu to this long press.
            registerForContextMenu(v);
            openContextMenu(v);
            unregisterForContextMenu(v);
        } else {
            consumed = false;
        }
        return consumed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        if (item.getItemId() == R.id.menu_item_save) {
            // A refused save, when the title is empty, reports the item as not consumed.
            consumed = save(false);
        } else if (item.getItemId() == android.R.id.home) {
            boolean canLeave = confirmDiscard();
            if (canLeave) finish();
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }
}
