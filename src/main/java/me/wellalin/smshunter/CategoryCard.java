package me.wellalin.smshunter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Card showing a category's title and rule count, with edit and delete buttons.
 */
public final class CategoryCard extends CardView implements Bindable<Category> {

    private TextView titleView;
    private TextView ruleCountView;
    private ImageView editButton;
    private ImageView deleteButton;

    Category category;
    CategoryActionListener listener;

    public CategoryCard(Context context) {
        super(context);
        inflate(context, R.layout.item_category, this);

        titleView = (TextView) findViewById(R.id.tv_rule_category);
        ruleCountView = (TextView) findViewById(R.id.tv_rules_num);
        editButton = (ImageView) findViewById(R.id.iv_edit);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);

        setOnClickListener(CategoryClickListener.create(this));
        editButton.setOnClickListener(CategoryEditClickListener.create(this));
        deleteButton.setOnClickListener(CategoryDeleteClickListener.create(this));
    }

    @Override
    public void bind(Category category) {
        this.category = category;
        if (this.category == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);

            titleView.setText(category.title);

            final String ruleNumText = getContext().getResources()
                    .getString(R.string.rule_num, category.getRuleCount());
            ruleCountView.setText(ruleNumText);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Layout params exist only once attached; this makes the card fill the width with a 10dp
        // bottom gap.
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();

        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.bottomMargin = Dimens.dpToPx(getContext(), 10);

        requestLayout();
    }

    @Override
    public void setCallback(MixedAdapter.CardActionListener callback) {
        // Throws ClassCastException if the callback does not implement CategoryActionListener.
        listener = (CategoryActionListener) callback;
    }

    public interface CategoryActionListener {
        void onEdit(Category category);
        void onDelete(Category category);
    }
}
