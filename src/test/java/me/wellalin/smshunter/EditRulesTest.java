package me.wellalin.smshunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditRulesTest {
    @Before
    public void setUp() {
        AppStatics.reset();
    }

    /** Lets posted rows, animations and dialog clicks run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the editor from the Intent that the main screen started, parceled as the phone does. */
    static EditRulesActivity open(Intent request) {
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        intent.setExtrasClassLoader(Category.class.getClassLoader());
        EditRulesActivity editor = Robolectric.buildActivity(EditRulesActivity.class, intent).setup().get();
        settle();
        return editor;
    }

    static Intent addRequest(MainActivity main) {
        main.findViewById(R.id.fab_add).performClick();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    static Intent editRequest(MainActivity main) {
        MainScreenTest.list(main).getChildAt(1).findViewById(R.id.iv_edit).performClick();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    static AlertDialog openRuleDialog(EditRulesActivity editor) {
        editor.findViewById(R.id.iv_add_rule).performClick();
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void answer(AlertDialog dialog, int which, String text) {
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        }
        dialog.getButton(which).performClick();
        settle();
    }

    static void title(EditRulesActivity editor, String title) {
        ((EditText) editor.findViewById(R.id.et_category)).setText(title);
    }

    static String rowText(EditRulesActivity editor, int index) {
        return ((TextView) editor.ruleContainer.getChildAt(index).findViewById(R.id.tv_rule)).getText().toString();
    }

    /** Long-presses a rule row and picks an entry of the context menu that opens. */
    static void contextMenu(EditRulesActivity editor, int row, int entry) {
        editor.ruleContainer.getChildAt(row).performLongClick();
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (editor.getString(entry).equals(((MenuItem) menu.getItemAtPosition(i)).getTitle())) {
                menu.performItemClick(null, i, i);
            }
        }
        settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addingStoresTheCategoryOnceAndListsIt() {
        MainActivity main = MainScreenTest.launch();
        Intent request = addRequest(main);
        EditRulesActivity editor = open(request);
        assertEquals(editor.getString(R.string.add_rule), editor.getTitle());
        assertEquals(0, editor.ruleContainer.getChildCount());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tv_add_rule_hint).getVisibility());

        title(editor, "Bank");
        AlertDialog dialog = openRuleDialog(editor);
        assertEquals(editor.getString(R.string.rule_explanation),
                ((EditText) dialog.findViewById(R.id.edit_text)).getHint().toString());
        answer(dialog, DialogInterface.BUTTON_POSITIVE, "code:#trap#.");
        assertEquals("code:#trap#.", rowText(editor, 0));
        shadowOf(editor).clickMenuItem(R.id.menu_item_save);
        assertEquals(editor.getString(R.string.rule_save_hint), toast());

        answer(openRuleDialog(editor), DialogInterface.BUTTON_POSITIVE, "pin #trap#");
        shadowOf(editor).clickMenuItem(R.id.menu_item_save);
        assertEquals(1, CategoryManager.getInstance().getCategories().size());
        assertEquals(Arrays.asList("code:#trap#.", "pin #trap#"),
                CategoryManager.getInstance().getCategories().get(0).rules);

        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        CategoryCard card = (CategoryCard) MainScreenTest.list(main).getChildAt(1);
        assertEquals("Bank", card.category.title);
    }

    @Test
    public void ruleDialogWantsOneTrapAndRefusesEmptyAndRepeatedRules() {
        EditRulesActivity editor = open(addRequest(MainScreenTest.launch()));
        AlertDialog dialog = openRuleDialog(editor);
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView trap = (TextView) dialog.findViewById(R.id.tv_set_trap);
        EditText text = (EditText) dialog.findViewById(R.id.edit_text);
        assertFalse(ok.isEnabled());
        assertTrue(trap.isEnabled());

        text.setText("code:.");
        text.setSelection(5);
        trap.performClick();
        assertEquals("code:#trap#.", text.getText().toString());
        assertTrue(ok.isEnabled());
        assertFalse(trap.isEnabled());
        text.setText("code:#trap##trap#");
        assertFalse(ok.isEnabled());
        text.setText("pin 12");
        text.setSelection(4, 6);
        trap.performClick();
        assertEquals("pin #trap#", text.getText().toString());
        text.setText("pin 12");
        text.setSelection(6, 4);
        trap.performClick();
        assertEquals("pin #trap#", text.getText().toString());

        answer(dialog, DialogInterface.BUTTON_POSITIVE, "");
        assertEquals(editor.getString(R.string.rule_empty_warning), toast());
        answer(openRuleDialog(editor), DialogInterface.BUTTON_POSITIVE, "pin #trap#");
        answer(openRuleDialog(editor), DialogInterface.BUTTON_POSITIVE, "pin #trap#");
        assertEquals(editor.getString(R.string.rule_already_exist_warning), toast());
        assertEquals(1, editor.ruleContainer.getChildCount());
    }

    @Test
    public void editingChangesAndDeletesRulesThenSaves() {
        CategoryManager.getInstance().addCategory(MainScreenTest.category("Bank", "code:#trap#.", "pin #trap#"));
        EditRulesActivity editor = open(editRequest(MainScreenTest.launch()));
        assertEquals(editor.getString(R.string.edit_rule), editor.getTitle());
        assertEquals("Bank", ((EditText) editor.findViewById(R.id.et_category)).getText().toString());
        assertEquals(2, editor.ruleContainer.getChildCount());

        contextMenu(editor, 1, R.string.edit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("pin #trap#", ((EditText) dialog.findViewById(R.id.edit_text)).getText().toString());
        answer(dialog, DialogInterface.BUTTON_POSITIVE, "PIN #trap#");
        assertEquals("PIN #trap#", rowText(editor, 1));

        contextMenu(editor, 0, R.string.delete);
        assertEquals(editor.getString(R.string.rule_deleted_hint), toast());
        assertEquals(1, editor.ruleContainer.getChildCount());
        assertEquals("PIN #trap#", rowText(editor, 0));
        shadowOf(editor).clickMenuItem(R.id.menu_item_save);
        AppStatics.reset();
        assertEquals(Arrays.asList("PIN #trap#"), CategoryManager.getInstance().getCategories().get(0).rules);

        contextMenu(editor, 0, R.string.delete);
        assertEquals(0, editor.ruleContainer.getChildCount());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tv_add_rule_hint).getVisibility());
    }

    @Test
    public void appendedRowsScrollIntoView() {
        Category many = MainScreenTest.category("Many");
        for (int i = 0; i < 40; i++) {
            many.rules.add("rule " + i + " #trap#");
        }
        CategoryManager.getInstance().addCategory(many);
        EditRulesActivity editor = open(editRequest(MainScreenTest.launch()));
        assertEquals(40, editor.ruleContainer.getChildCount());
        assertTrue(((ScrollView) editor.ruleContainer.getParent().getParent()).getScrollY() > 0);
    }

    @Test
    public void emptyTitleIsNotSavedAndDisablesSave() {
        EditRulesActivity editor = open(addRequest(MainScreenTest.launch()));
        RoboMenu menu = new RoboMenu(editor);
        editor.onCreateOptionsMenu(menu);
        MenuItem save = menu.findItem(R.id.menu_item_save);
        assertFalse(save.isEnabled());
        title(editor, "  ");
        assertFalse(save.isEnabled());
        title(editor, "Bank");
        assertTrue(save.isEnabled());

        title(editor, "");
        shadowOf(editor).clickMenuItem(R.id.menu_item_save);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.category_title_empty_warning),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(CategoryManager.getInstance().getCategories().isEmpty());
    }

    @Test
    public void leavingWithUnsavedChangesAsks() {
        MainActivity main = MainScreenTest.launch();
        EditRulesActivity untouched = open(addRequest(main));
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        EditRulesActivity editor = open(addRequest(main));
        title(editor, "Bank");
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.mod_not_save_notice),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        answer(dialog, DialogInterface.BUTTON_NEUTRAL, null);
        assertFalse(editor.isFinishing());
        shadowOf(editor).clickMenuItem(android.R.id.home);
        answer((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE, null);
        assertTrue(editor.isFinishing());
        assertTrue(CategoryManager.getInstance().getCategories().isEmpty());

        editor = open(addRequest(main));
        title(editor, "Bank");
        shadowOf(editor).clickMenuItem(android.R.id.home);
        answer((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE, null);
        assertTrue(editor.isFinishing());
        assertEquals("Bank", CategoryManager.getInstance().getCategories().get(0).title);
    }

    @Test
    public void longPressOnAddRuleShowsItsNameByTheButton() {
        EditRulesActivity editor = open(addRequest(MainScreenTest.launch()));
        assertTrue(editor.findViewById(R.id.iv_add_rule).performLongClick());
        assertEquals(editor.getString(R.string.add_rule), toast());
        assertEquals(Gravity.END | Gravity.TOP, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void categoryManagerIgnoresARepeatedAddAndRefusesAnUnknownUpdate() {
        Category bank = MainScreenTest.category("Bank", "code:#trap#.");
        CategoryManager.getInstance().addCategory(bank);
        CategoryManager.getInstance().addCategory(MainScreenTest.category("Other"));
        Category again = new Category(bank);
        again.title = "Again";
        CategoryManager.getInstance().addCategory(again);
        assertEquals("Bank", CategoryManager.getInstance().getCategories().get(0).title);
        assertEquals(2, CategoryManager.getInstance().getCategories().size());
        try {
            CategoryManager.getInstance().updateCategory(new Category(bank.id + 1000));
            throw new AssertionError("an unknown category was updated");
        } catch (IllegalStateException expected) {
        }
    }
}
