/*
 * Contract between the comment screen and its presenter. The presenter owns the comment and
 * expression lists; it loads, sends, likes and deletes, and it calls back into View to redraw.
 * likeComment and deleteComment carry both the comment id and its list position, matching the
 * index that updateLike and updateDelete take. Presenter extends BasePresenter, so the fragment
 * lifecycle subscribes and destroys it.
 */
package com.baijiayun.videoplayer.ui.videoplayer;

import android.content.Context;

import com.baijiayun.playback.bean.models.LPCommentDataModel;
import com.baijiayun.playback.bean.models.imodels.IExpressionModel;
import com.baijiayun.videoplayer.ui.activity.PBRoomRouterListener;
import com.baijiayun.videoplayer.ui.base.BasePresenter;

import java.util.List;

public interface CommentContract {
    interface View {
        Context getViewContext();

        void showMessage(String message);

        void updateDelete(int index);

        void updateLike(int index);

        void updateList();

        void updateView();

        void setPresenter(Presenter presenter);
    }

    interface Presenter extends BasePresenter {
        void setRouter(PBRoomRouterListener router);

        List<LPCommentDataModel.LPCommentItemModel> getComments();

        List<IExpressionModel> getExpressions();

        boolean hasMore();

        void deleteComment(String commentId, int index);

        void likeComment(String commentId, boolean like, int index);

        void loadMoreComments();

        void refreshComments();

        void sendComment(String content);
    }
}
