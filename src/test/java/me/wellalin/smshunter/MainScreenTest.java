package me.wellalin.smshunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() {
        AppStatics.reset();
    }

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_rules);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static long lastId;

    /** Ids from the clock repeat within a millisecond, so tests number their categories. */
    static Category category(String title, String... rules) {
        Category category = new Category(++lastId);
        category.title = title;
        category.rules = new ArrayList<>(Arrays.asList(rules));
        return category;
    }

    @Test
    public void noticeButtonMarksItReadAndRemovesIt() {
        MainActivity activity = launch();
        RecyclerView list = list(activity);
        assertTrue(list.getChildAt(0) instanceof NoticeCard);

        list.getChildAt(0).findViewById(R.id.button).performClick();
        assertTrue(App.getSettings().preferences.getBoolean("i_know_clicked", false));
        assertEquals(0, list.getAdapter().getItemCount());

        AppStatics.reset();
        assertEquals(0, list(launch()).getAdapter().getItemCount());
    }

    @Test
    public void storedCategoriesAreLoadedAndListedAfterTheNotice() {
        CategoryManager.getInstance().addCategory(category("Bank", "code:#trap#.", "pin #trap#"));
        AppStatics.reset();

        RecyclerView list = list(launch());
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0) instanceof NoticeCard);
        CategoryCard card = (CategoryCard) list.getChildAt(1);
        assertEquals("Bank", ((TextView) card.findViewById(R.id.tv_rule_category)).getText().toString());
        assertEquals("2 rules", ((TextView) card.findViewById(R.id.tv_rules_num)).getText().toString());
    }

    @Test
    public void deleteAsksThenRemovesTheCategoryOnOkOnly() {
        Category bank = category("Bank", "code:#trap#.");
        CategoryManager.getInstance().addCategory(bank);
        MainActivity activity = launch();
        RecyclerView list = list(activity);

        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CategoryManager.getInstance().getCategories().size());

        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_delete_category_warning),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CategoryManager.getInstance().getCategories().isEmpty());
        assertTrue(App.categoryPreferences.getAll().isEmpty());
        assertTrue(App.categoryIdPreferences.getAll().isEmpty());
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void comingBackFromTheEditorRebuildsTheList() {
        Category bank = category("Bank", "code:#trap#.");
        CategoryManager.getInstance().addCategory(bank);
        MainActivity activity = launch();
        activity.findViewById(R.id.fab_add).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;

        CategoryManager.getInstance().addCategory(category("Shop", "#trap#"));
        Category edited = category("Bank 2", "code:#trap#.", "pin #trap#");
        edited.id = bank.id;
        CategoryManager.getInstance().updateCategory(edited);
        shadowOf(activity).receiveResult(editor, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = list(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        CategoryCard card = (CategoryCard) list.getChildAt(1);
        assertEquals("Bank 2", ((TextView) card.findViewById(R.id.tv_rule_category)).getText().toString());
        assertEquals("2 rules", ((TextView) card.findViewById(R.id.tv_rules_num)).getText().toString());
        assertEquals("Shop", ((CategoryCard) list.getChildAt(2)).category.title);
    }

    @Test
    public void diffCallbackTellsItemsAndContents() {
        Category bank = category("Bank", "code:#trap#.");
        Category changed = new Category(bank);
        changed.rules.add("pin #trap#");
        List<ListItem> before = Arrays.<ListItem>asList(new NoticeItem(), bank);
        List<ListItem> after = Arrays.<ListItem>asList(new NoticeItem(), changed);
        DiffCallback diff = new DiffCallback(before, after);

        assertTrue(diff.areItemsTheSame(1, 1));
        assertFalse(diff.areContentsTheSame(1, 1));
        assertTrue(diff.areItemsTheSame(0, 0));
        assertFalse(diff.areItemsTheSame(0, 1));
        assertFalse(diff.areItemsTheSame(1, 0));
    }

    @Test(expected = IllegalArgumentException.class)
    public void itemTypeFromCodeRefusesAnUnknownCode() {
        ItemType.fromCode(2);
    }
}
