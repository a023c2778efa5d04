/*
 * Bottom-anchored input dialog for one comment or reply. The caller builds it with an optional
 * reply nickname, sets a MyClick, then shows it. onCreate places the window at the bottom and
 * opens the keyboard. The send button validates the text before passing it on.
 */
package com.branetra.marsmerchant.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.branetra.marsmerchant.R;
import com.branetra.marsmerchant.dialog.WinToast;

/**
 * Bottom input bar for a comment or a reply (layout dialog_find_comment). "发送" hands the trimmed
 * text to MyClick.onCommit and closes; an empty text only toasts.
 */
public class FindCommentDialog extends Dialog {
    private final String replyName;
    /**
     * May stay null; sending then just closes the dialog.
     */
    private MyClick click;

    public interface MyClick {
        void onCommit(String content);
    }

    /** replyName: the nickname answered to, or null for a plain comment. */
    public FindCommentDialog(Context context, String replyName) {
        super(context, R.style.Dialog);
        this.replyName = replyName;
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_find_comment);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // STATE_VISIBLE raises the keyboard when the dialog opens. ADJUST_RESIZE shrinks the
            // window so the bar sits above the keyboard rather than behind it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        final EditText edit = (EditText) findViewById(R.id.find_comment_edit);
        TextView send = (TextView) findViewById(R.id.find_comment_send);
        // The reply hint is set only for a non-empty nickname; otherwise the layout's own hint
        // remains.
        if (!TextUtils.isEmpty(replyName)) {
            edit.setHint("回复 " + replyName);
        }
        edit.requestFocus();
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input, such as "   ", count as empty. That input
                // toasts and leaves the dialog open.
                String content = edit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    WinToast.toast(getContext(), "请输入评论内容");
                    return;
                }
                if (click != null) {
                    click.onCommit(content);
                }
                // Closes after the callback, and also when no MyClick was set.
                dismiss();
            }
        });
    }
}
