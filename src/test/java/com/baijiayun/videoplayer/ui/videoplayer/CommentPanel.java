/*
 * Test driver for the comment screen. The constructor starts a Robolectric FragmentActivity, pairs
 * a CommentFragment with a CommentPresenter for the given video and token, and adds the fragment
 * synchronously. Each action clicks the real views and then idles the main looper; rows, footer
 * and emptyShown then read the views, so results reflect what a user would see.
 */
package com.baijiayun.videoplayer.ui.videoplayer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The player screen's part (a CommentFragment with its CommentPresenter for a video and a login
 * token, added to an activity), driven under Robolectric as its user would.
 */
class CommentPanel {
    /**
     * Initialized before the constructor body runs, so the fragment can be passed to the presenter
     * there.
     */
    final CommentFragment fragment = CommentFragment.Companion.newInstance();
    final CommentPresenter presenter;

    CommentPanel(String videoId, String token) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        presenter = new CommentPresenter(fragment, videoId, token, null);
        // The presenter is attached before the fragment is added, so it is already in place when
        // the view is created.
        fragment.setPresenter(presenter);
        // commitNow runs the transaction at once, so the view exists by the time the constructor
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    /** Opens the box from the text field or the expression icon, types the text and sends it. */
    void send(String text, boolean fromExpressionIcon) {
        // Either control must open the child dialog tagged "MessageSendFragment"; the lookup below
        // throws if that dialog is not there.
        find(fromExpressionIcon ? R.id.open_comment_expression_iv : R.id.open_comment_tv).performClick();
        View box = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("MessageSendFragment")).requireView();
        ((EditText) box.findViewById(R.id.message_send_et)).setText(text);
        box.findViewById(R.id.message_send_btn).performClick();
        idle();
    }

    void like(int row) {
        row(row).findViewById(R.id.item_comment_like_iv).performClick();
        idle();
    }

    /** Taps delete and confirms; returns the question asked. */
    CharSequence delete(int row) {
        row(row).findViewById(R.id.item_comment_delete_iv).performClick();
        // Takes the most recent alert dialog, which is expected to be the delete confirmation just
        // opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(dialog).getTitle();
    }

    /**
     * autoRefresh starts the layout's refresh as a pull would, which fires its refresh listener.
     */
    void refresh() {
        ((SmartRefreshLayout) find(R.id.refreshLayout)).autoRefresh();
        idle();
    }

    /**
     * autoLoadMore triggers the footer's load, as scrolling to the end would.
     */
    void loadMore() {
        ((SmartRefreshLayout) find(R.id.refreshLayout)).autoLoadMore();
        idle();
    }

    /** The rows on screen: "name：text", with "(赞)" when liked and "[删除]" on one's own. */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = (RecyclerView) find(R.id.comment_recycler);
        // Only rows attached to the RecyclerView are read, so rows off screen are missing and the
        // count can be below getComments().size().
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ImageView like = row.findViewById(R.id.item_comment_like_iv);
            // A row counts as liked when its like icon was created from
            // bjy_icon_item_comment_like_blue.
            boolean liked = shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.bjy_icon_item_comment_like_blue;
            rows.add(((TextView) row.findViewById(R.id.item_comment_content_tv)).getText()
                    + (liked ? " (赞)" : "")
                    + (row.findViewById(R.id.item_comment_delete_iv).getVisibility() == View.VISIBLE ? " [删除]" : ""));
        }
        return rows;
    }

    /** What the list's footer says, e.g. that there is no more. */
    CharSequence footer() {
        // Reads the title text of the classic footer, such as "No More Data" once everything is
        // loaded.
        return ((TextView) ((SmartRefreshLayout) find(R.id.refreshLayout)).getRefreshFooter().getView()
                .findViewById(ClassicsAbstract.ID_TEXT_TITLE)).getText();
    }

    boolean emptyShown() {
        return find(R.id.comment_empty_iv).getVisibility() == View.VISIBLE && find(R.id.comment_empty_tv).getVisibility() == View.VISIBLE;
    }

    View find(int id) {
        return fragment.requireView().findViewById(id);
    }

    private View row(int row) {
        // getChildAt counts attached children, so row 0 is the topmost row on screen.
        return ((RecyclerView) find(R.id.comment_recycler)).getChildAt(row);
    }

    private static void idle() {
        // Advances the paused main looper by two seconds and runs everything due, so posted
        // results and animations finish before the next read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
