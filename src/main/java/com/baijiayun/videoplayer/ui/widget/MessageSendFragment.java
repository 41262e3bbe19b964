/*
 * Dialog with a text field and a send button that hands non-empty text to an OnSendListener and
 * then dismisses itself. Callers supply the expression names and the listener through
 * setListAndCallback. onCreateView reads the SHOW_EMOJI argument to decide whether the expression
 * list appears, and tapping a name appends it to the text.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.baijiayun.playback.bean.models.imodels.IExpressionModel;
import com.baijiayun.videoplayer.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A text box with a send button; with the argument SHOW_EMOJI the expressions are listed too, and
 * a tapped one is added to the text.
 */
public class MessageSendFragment extends DialogFragment {
    /**
     * Only the names are kept; onCreateView builds the adapter over this same list.
     */
    private final List<String> expressionNames = new ArrayList<>();
    private OnSendListener onSendListener;

    public static MessageSendFragment newInstance() {
        return new MessageSendFragment();
    }

    public void setListAndCallback(List<IExpressionModel> expressions, OnSendListener onSendListener) {
        // The list is cleared first, so a second call replaces the names instead of adding to
        // them; a null list leaves it empty.
        expressionNames.clear();
        if (expressions != null) {
            for (IExpressionModel expression : expressions) {
                expressionNames.add(expression.getName());
            }
        }
        this.onSendListener = onSendListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bjy_pb_fragment_message_send, container, false);
        EditText editText = view.findViewById(R.id.message_send_et);
        ListView expressionList = view.findViewById(R.id.message_send_expressions);
        if (getArguments() != null && getArguments().getBoolean("SHOW_EMOJI")) {
            expressionList.setVisibility(View.VISIBLE);
            expressionList.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, expressionNames));
            // append adds the name at the end of the text, not at the cursor.
            expressionList.setOnItemClickListener((parent, item, position, id) -> editText.append(expressionNames.get(position)));
        }
        view.findViewById(R.id.message_send_btn).setOnClickListener(v -> {
            String content = editText.getText().toString();
            // Only an empty field is ignored, and the dialog then stays open; whitespace such as "
            // " is not empty and is sent.
            if (!TextUtils.isEmpty(content)) {
                onSendListener.onSend(content);
                // dismissAllowingStateLoss does not throw if the host has already saved its state.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    public interface OnSendListener {
        void onSend(String content);
    }
}
