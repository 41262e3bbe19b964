/*
 * View binding for one comment row. The constructor looks up the avatar, content, time, like and
 * delete views by id once, and the public fields hand them to the caller. bind performs these
 * lookups again on every call, so keeping one binding per row root avoids repeated searches.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;

/**
 * View binding of bjy_pb_item_comment.
 */
public final class BjyPbItemCommentBinding {
    private final View root;
    public final ImageView itemCommentAvatarIv;
    public final TextView itemCommentContentTv;
    public final TextView itemCommentTimeTv;
    public final ImageView itemCommentLikeIv;
    public final TextView itemCommentDeleteIv;

    private BjyPbItemCommentBinding(View root) {
        this.root = root;
        // Any of these ids missing from root leaves its field null.
        itemCommentAvatarIv = root.findViewById(R.id.item_comment_avatar_iv);
        itemCommentContentTv = root.findViewById(R.id.item_comment_content_tv);
        itemCommentTimeTv = root.findViewById(R.id.item_comment_time_tv);
        itemCommentLikeIv = root.findViewById(R.id.item_comment_like_iv);
        itemCommentDeleteIv = root.findViewById(R.id.item_comment_delete_iv);
    }

    public View getRoot() {
        return root;
    }

    public static BjyPbItemCommentBinding bind(View root) {
        return new BjyPbItemCommentBinding(root);
    }
}
