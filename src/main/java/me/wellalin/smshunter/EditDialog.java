package me.wellalin.smshunter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A dialog which has only one EditText in it.
 *
 */
public final class EditDialog implements DialogInterface.OnClickListener {

    private Builder builder;

    EditText editText;
    AlertDialog dialog;
    TextView trapButton;

    public EditDialog(Builder builder) {
        this.builder = builder;

        final View content = View.inflate(builder.context, R.layout.layout_edit_dialog, null);
        final View title = View.inflate(builder.context, R.layout.layout_dialog_title, null);

        final TextView tvTitle = (TextView) title.findViewById(R.id.tv_title);
        tvTitle.setText(builder.title);
        trapButton = (TextView) title.findViewById(R.id.tv_set_trap);
        trapButton.setOnClickListener(TrapClickListener.create(this));
        editText = (EditText) content.findViewById(R.id.edit_text);

        dialog = new AlertDialog.Builder(builder.context)
                .setView(content)
                .setCustomTitle(title)
                .setCancelable(builder.cancelable)
                .setPositiveButton(builder.positiveText, this)
                .setNegativeButton(builder.negativeText, this)
                .create();

        // The positive button exists only after create(); the show listener sets the starting
        // button states.
        dialog.setOnShowListener(DialogShowListener.create(this, builder));

        if (!TextUtils.isEmpty(builder.hint)) {
            editText.setHint(builder.hint);
        }
        if (!TextUtils.isEmpty(builder.text)) {
            editText.setText(builder.text);
            // Puts the cursor at the end of the prefilled text.
            editText.setSelection(builder.text.length());
        }

        // bind the text watcher to enable trap button and confirm button
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At most one marker: the trap button is disabled once the text holds one.
                trapButton.setEnabled(!s.toString().contains("#trap#"));
                // OK is enabled only when the marker occurs exactly once, since the first and last
                // index are equal only then.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.toString().contains("#trap#")
                    && s.toString().lastIndexOf("#trap#")
                        == s.toString().indexOf("#trap#"));
            }
        });

        if (builder.focusOnShow) {
            // Delayed so focus is requested after the dialog window is laid out.
            editText.postDelayed(FocusRequest.create(editText), 50);
        }
    }

    private void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {

        // The Builder ensures context is an Activity, so this cast holds.
        final Activity activity = (Activity) builder.context;
        if (activity.isFinishing()) {
            Log.e("EditDialog", "You cannot show a dialog when Activity "
                    + builder.context.toString() + " is finishing.");
        } else {
            dialog.show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (editText.getWindowToken() != null) {
            InputMethodHelper.getInputMethodManager(editText.getContext())
                    .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (builder.validator != null) {
                // The validator's result is ignored; the dialog closes either way.
                builder.validator.validate(editText);
            }
            dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            dismiss();
        }
    }

    public static final class Builder {
        public Builder(Context context) {
            // An Activity is needed so show() can check isFinishing.
            if (context == null || !(context instanceof Activity)) {
                throw new IllegalStateException("Context is null or context is not an Activity.");
            }
            this.context = context;
        }

        Context context;
        String hint;
        String text;
        String title;
        String positiveText;
        String negativeText;
        boolean focusOnShow;
        boolean cancelable; // whether the dialog can be cancelled
        InputValidator validator;

        public EditDialog create() {
            return new EditDialog(this);
        }
    }

    public interface InputValidator {
        boolean validate(EditText editText);
    }
}
