// Small stand-in for XUI (not available from any registry here).
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/** Wraps an android.app.AlertDialog; buttons dismiss it after their callback. */
public class MaterialDialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /**
     * Unlike the library's MaterialDialog, which is itself a Dialog, this stub only wraps an
     * AlertDialog, so callers reach the window, its buttons and dismiss through getDialog.
     */
    private final AlertDialog dialog;
    private int selectedIndex;

    private MaterialDialog(Builder b) {
        selectedIndex = b.selectedIndex;
        AlertDialog.Builder ab = new AlertDialog.Builder(b.context).setCancelable(b.cancelable);
        if (b.title != null) {
            ab.setTitle(b.title);
        }
        if (b.iconRes != 0) {
            ab.setIcon(b.iconRes);
        }
        if (b.content != null) {
            ab.setMessage(b.content);
        }
        if (b.items != null) {
            ab.setSingleChoiceItems(b.items, b.selectedIndex, (d, which) -> selectedIndex = which);
        }
        if (b.positiveText != null) {
            ab.setPositiveButton(b.positiveText, (d, w) -> {
                if (b.singleChoice != null && b.items != null && selectedIndex >= 0 && selectedIndex < b.items.length) {
                    b.singleChoice.onSelection(this, itemView(selectedIndex), selectedIndex, b.items[selectedIndex]);
                }
                if (b.onPositive != null) {
                    b.onPositive.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (b.negativeText != null) {
            ab.setNegativeButton(b.negativeText, (d, w) -> {
                if (b.onNegative != null) {
                    b.onNegative.onClick(this, DialogAction.NEGATIVE);
                }
            });
        }
        dialog = ab.create();
    }

    private View itemView(int index) {
        ListView list = dialog.getListView();
        return list == null ? null : list.getChildAt(index - list.getFirstVisiblePosition());
    }

    /** The shown AlertDialog (also what ShadowAlertDialog.getLatestAlertDialog() returns). */
    public AlertDialog getDialog() {
        return dialog;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private int iconRes;
        private CharSequence content;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleChoice;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private Integer negativeColor;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int res) {
            title = context.getText(res);
            return this;
        }

        public Builder iconRes(int res) {
            iconRes = res;
            return this;
        }

        public Builder content(int res) {
            return content(context.getText(res));
        }

        public Builder content(CharSequence text) {
            content = text;
            return this;
        }

        public Builder items(int arrayRes) {
            items = context.getResources().getTextArray(arrayRes);
            return this;
        }

        /** The callback runs when the positive button is pressed, with the checked item. */
        public Builder itemsCallbackSingleChoice(int selected, ListCallbackSingleChoice callback) {
            selectedIndex = selected;
            singleChoice = callback;
            return this;
        }

        public Builder positiveText(int res) {
            positiveText = context.getText(res);
            return this;
        }

        public Builder negativeText(int res) {
            negativeText = context.getText(res);
            return this;
        }

        public Builder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean value) {
            cancelable = value;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog md = new MaterialDialog(this);
            md.dialog.show();
            TextView negative = md.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeColor != null && negative != null) {
                negative.setTextColor(negativeColor);
            }
            TextView message = md.dialog.findViewById(android.R.id.message);
            if (message != null) {
                // Makes ClickableSpans in the content clickable.
                message.setMovementMethod(LinkMovementMethod.getInstance());
            }
            return md;
        }
    }
}
