/*
 * Keeps the comment list for one video and drives it through a data loader: refreshComments loads
 * page one and replaces the list, loadMoreComments appends the next page, and send, like and
 * delete each make one request and then change the shared list. The view reads this same ArrayList
 * through getComments, so each change to it is followed by an updateList, updateDelete or
 * updateLike call. Each kind of request keeps its own Disposable, and unSubscribe disposes all
 * four. subscribe starts the first load.
 */
package com.baijiayun.videoplayer.ui.videoplayer

import com.baijiayun.playback.bean.models.LPCommentDataModel
import com.baijiayun.playback.bean.models.imodels.IExpressionModel
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.playback.util.LPRxUtils
import com.baijiayun.playback.util.PBUtils
import com.baijiayun.videoplayer.ui.activity.PBRoomRouterListener

import io.reactivex.disposables.Disposable

class CommentPresenter(
    private val view: CommentContract.View,
    private val videoId: String,
    private val loginToken: String,
    private var avatar: String? = null
) : CommentContract.Presenter {

    override fun setRouter(router: PBRoomRouterListener?) {

    }

    /**
     * False until refreshComments sets it true; loadMoreComments clears it once the server total
     * is covered.
     */
    private var hasMore = false

    /**
     * Built on first use, so the view's context is read at the first request rather than at
     * construction.
     */
    private val playerDataLoader by lazy {
        PlayerDataLoader(PBUtils.getUAString(getView().getViewContext()))
    }

    private var disposeOfGetComments: Disposable? = null
    private var disposeOfSendComment: Disposable? = null
    private var disposeOfDeleteComment: Disposable? = null
    private var disposeOfLikeComment: Disposable? = null

    private var expressions: List<IExpressionModel>? = null
    /**
     * Page and PAGE_SIZE give the count shown so far: page 3 means up to 30 comments requested.
     */
    private var page = 1    //标记当前展示的评论页数
    private val PAGE_SIZE = 10
    private var comments: ArrayList<LPCommentDataModel.LPCommentItemModel> =
        arrayListOf()

    override fun getComments(): ArrayList<LPCommentDataModel.LPCommentItemModel> {
        return comments
    }

    override fun getExpressions(): List<IExpressionModel>? {
        return expressions
    }

    fun getAvatar(): String? {
        return avatar
    }

    fun setAvatar(avatar: String?) {
        this.avatar = avatar
    }

    fun getVideoId(): String {
        return videoId
    }

    override fun hasMore(): Boolean {
        return hasMore
    }

    override fun subscribe() {
        refreshComments()
    }

    override fun unSubscribe() {
        LPRxUtils.dispose(disposeOfGetComments)
        LPRxUtils.dispose(disposeOfSendComment)
        LPRxUtils.dispose(disposeOfLikeComment)
        LPRxUtils.dispose(disposeOfDeleteComment)
    }

    override fun destroy() {

    }

    fun getView(): CommentContract.View {
        return view
    }

    override fun deleteComment(commentId: String?, index: Int) {
        // Disposing the earlier delete drops its callback, so if two deletes overlap only the
        // later result changes the list.
        LPRxUtils.dispose(disposeOfDeleteComment)
        disposeOfDeleteComment = playerDataLoader.deleteComment(
            "Bearer $loginToken", videoId, commentId,
        )
            .subscribe({ result ->
                if (result && comments.size > index) {
                    // The size check skips the removal when the list has shrunk since the row was
                    // bound.
                    comments.removeAt(index)
                    // Removing the last comment calls updateList instead, so the view can switch
                    // to its empty state.
                    if (comments.size == 0) {
                        view.updateList()
                    } else {
                        view.updateDelete(index)
                    }
                }
            }, {
                view.showMessage(it.message)
            })
    }

    override fun likeComment(commentId: String?, like: Boolean, index: Int) {
        LPRxUtils.dispose(disposeOfLikeComment)
        disposeOfLikeComment = playerDataLoader.likeComment(
            "Bearer $loginToken",
            videoId,
            commentId,
            like
        )
            .subscribe({ result ->
                if (result && comments.size > index) {
                    // Only the local flag is flipped; the list is not reloaded after a like.
                    comments[index].run {
                        isLike = like
                    }
                    view.updateLike(index)
                }
            }, {
                view.showMessage(it.message)
            })
    }

    override fun loadMoreComments() {
        // The page counter advances before the request, so this asks for the next page and the
        // total check below compares against it; a failed request steps it back.
        page++
        LPRxUtils.dispose(disposeOfGetComments)
        disposeOfGetComments = playerDataLoader.getVideoCommentList(
            "Bearer $loginToken",
            videoId,
            page,
            PAGE_SIZE
        )
            .subscribe({ commentDataModel ->
                if (commentDataModel.total <= page * PAGE_SIZE) {
                    // With total 25, page 2 gives 20 < 25 and more remain, while page 3 gives 30 ≥
                    // 25 and paging stops.
                    hasMore = false
                    view.updateView()
                }
                // An empty page leaves the list and the view untouched.
                if (commentDataModel.comments.isNotEmpty()) {
                    comments.addAll(commentDataModel.comments)
                    view.updateList()
                }
            }, {
                page--
                view.showMessage(it.message)
            })
    }

    override fun refreshComments() {
        // Resetting paging and calling updateView before the request lets the view clear its
        // no-more-data state at once; the old list stays shown until the response arrives.
        page = 1
        hasMore = true
        view.updateView()
        LPRxUtils.dispose(disposeOfGetComments)
        disposeOfGetComments = playerDataLoader.getVideoCommentList(
            "Bearer $loginToken",
            videoId,
            page,
            PAGE_SIZE
        )
            .subscribe({ commentDataModel ->
                comments.clear()
                // The whole list is replaced, so an empty response empties it and updateList shows
                // the empty state.
                comments.addAll(commentDataModel.comments)
                view.updateList()
            }, {
                view.showMessage(it.message)
            })
    }

    override fun sendComment(content: String) {
        LPRxUtils.dispose(disposeOfSendComment)
        disposeOfSendComment = playerDataLoader.postComment(
            "Bearer $loginToken", videoId, content, avatar,
        )
            .subscribe({ result ->
                if (result) {
                    // After a successful post the list is not changed locally; it is reloaded from
                    // page one.
                    refreshComments()
                }
            }, {
                view.showMessage(it.message)
            })
    }


}
