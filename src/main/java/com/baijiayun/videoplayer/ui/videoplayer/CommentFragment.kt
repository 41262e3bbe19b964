package com.baijiayun.videoplayer.ui.videoplayer

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.base.BaseFragment
import com.baijiayun.videoplayer.ui.databinding.BjyPbItemCommentBinding
import com.baijiayun.videoplayer.ui.widget.MessageSendFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CommentFragment : BaseFragment(), CommentContract.View {

    private var commentAdapter: CommentAdapter? = null
    private var messageSendFragment: MessageSendFragment? = null
    private var presenter: CommentContract.Presenter? = null

    companion object {
        fun newInstance(): CommentFragment {
            return CommentFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_pb_fragment_comment
    }

    override fun getViewContext(): Context? {
        return context
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        presenter?.let {
            commentAdapter = CommentAdapter(context, it)
            (`$`.id(R.id.comment_recycler).view() as RecyclerView).run {
                layoutManager = LinearLayoutManager(context)
                adapter = commentAdapter
            }
        }
        updateView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        messageSendFragment?.dismissAllowingStateLoss()
        messageSendFragment = null
    }

    private fun closeExistSameDialog(dialogFragment: DialogFragment) {
        val fragmentByTag =
            childFragmentManager.findFragmentByTag(dialogFragment.javaClass.simpleName)
        if (fragmentByTag is DialogFragment) {
            fragmentByTag.dismissAllowingStateLoss()
        }
    }

    /**
     * 展示指定弹窗
     */
    private fun showDialogFragment(dialogFragment: DialogFragment): Boolean {
        closeExistSameDialog(dialogFragment)
        try {
            dialogFragment.show(childFragmentManager, dialogFragment.javaClass.simpleName)
            childFragmentManager.executePendingTransactions()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        `$`.id(R.id.open_comment_tv).clicked {
            if (presenter == null) return@clicked
            if (messageSendFragment == null) {
                messageSendFragment = MessageSendFragment.newInstance()
            }
            messageSendFragment?.run {
                this.setListAndCallback(
                    presenter?.expressions
                ) { content -> presenter?.sendComment(content) }
                this.arguments = Bundle().apply {
                    putBoolean("SHOW_EMOJI", false)
                }
                showDialogFragment(this)
            }
        }
        `$`.id(R.id.open_comment_expression_iv).clicked {
            if (presenter == null) return@clicked
            if (messageSendFragment == null) {
                messageSendFragment = MessageSendFragment.newInstance()
            }
            messageSendFragment?.run {
                setListAndCallback(
                    presenter?.expressions
                ) { content -> presenter?.sendComment(content) }
                messageSendFragment?.arguments = Bundle().apply {
                    putBoolean("SHOW_EMOJI", true)
                }
                showDialogFragment(this)
            }
        }

        (`$`.id(R.id.refreshLayout).view() as RefreshLayout).run {
            setOnRefreshListener {
                setNoMoreData(false)
                presenter?.refreshComments()
                finishRefresh()
            }

            setOnLoadMoreListener {
                presenter?.loadMoreComments()
                finishLoadMore()
                if (presenter?.hasMore() == false) {
                    setNoMoreData(true)
                }
            }
        }
    }

    override fun showMessage(message: String?) {
        showToast(message)
    }

    override fun updateDelete(index: Int) {
        commentAdapter?.run {
            notifyItemRemoved(index)
            // later items shift up, rebind them so their click handlers use current positions
            notifyItemRangeChanged(index, itemCount - index)
        }
    }

    override fun updateLike(index: Int) {
        commentAdapter?.notifyItemChanged(index)
    }

    override fun updateList() {
        presenter?.run {
            if (comments.size == 0) {
                `$`.id(R.id.comment_recycler).visibility(View.GONE)
                `$`.id(R.id.comment_empty_iv).visibility(View.VISIBLE)
                `$`.id(R.id.comment_empty_tv).visibility(View.VISIBLE)
            } else {
                `$`.id(R.id.comment_recycler).visibility(View.VISIBLE)
                `$`.id(R.id.comment_empty_iv).visibility(View.GONE)
                `$`.id(R.id.comment_empty_tv).visibility(View.GONE)
            }
            commentAdapter?.notifyDataSetChanged()
        }
    }

    override fun updateView() {
        (`$`.id(R.id.refreshLayout).view() as RefreshLayout).run {
            setNoMoreData(presenter?.hasMore() == false)
        }
    }

    override fun setPresenter(abstractPresenter: CommentContract.Presenter) {
        setBasePresenter(abstractPresenter)
        presenter = abstractPresenter
    }

    private class CommentAdapter(
        val context: Context?,
        val presenter: CommentContract.Presenter
    ) : RecyclerView.Adapter<CommentAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return presenter.comments.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val commentItemModel = presenter.comments.get(position)
            holder.binding.run {
                if (TextUtils.isEmpty(commentItemModel.avatar)) {
                    itemCommentAvatarIv.setImageResource(R.drawable.bjy_icon_item_comment_default_avatar)
                } else {
                    Glide.with(itemCommentAvatarIv.context).load(commentItemModel.avatar)
                        .into(itemCommentAvatarIv)
                }

                val spannableStringBuilder = SpannableStringBuilder()
                if (position == 0 && commentItemModel.isTop) {
                    ContextCompat.getDrawable(
                        itemCommentContentTv.context,
                        R.drawable.bjy_icon_item_comment_top
                    )?.run {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                        spannableStringBuilder.append("top ")
                        //因为本身上面增加了那一个额外的空格
                        spannableStringBuilder.setSpan(
                            ImageSpan(this, ImageSpan.ALIGN_BOTTOM),
                            0,
                            spannableStringBuilder.length - 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                val length = spannableStringBuilder.length
                spannableStringBuilder.append(commentItemModel.name)
                    .append("：")
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF1E5EFF")),
                    length,
                    spannableStringBuilder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.append(commentItemModel.comment)
                itemCommentContentTv.text = spannableStringBuilder
                itemCommentTimeTv.text = commentItemModel.updateTime
                if (commentItemModel.isLike) {
                    itemCommentLikeIv.setImageResource(R.drawable.bjy_icon_item_comment_like_blue)
                } else {
                    itemCommentLikeIv.setImageResource(R.drawable.bjy_icon_item_comment_like)
                }
                itemCommentLikeIv.setOnClickListener {
                    presenter.likeComment(commentItemModel.id, !commentItemModel.isLike, position)
                }

                itemCommentDeleteIv.setOnClickListener {
                    showDeleteTipDialog(commentItemModel.id, position)
                }
                itemCommentDeleteIv.visibility =
                    if (commentItemModel.currentUserComment) View.VISIBLE else View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                BjyPbItemCommentBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.bjy_pb_item_comment, parent, false
                    )
                )
            )
        }

        private fun showDeleteTipDialog(commentId: String, position: Int) {
            context?.run {
                AlertDialog.Builder(this).apply {
                    setTitle("确定删除吗？")
                    setCancelable(true)
                    setPositiveButton("确定") { dialog, _ ->
                        presenter.deleteComment(commentId, position)
                        dialog.dismiss()
                    }
                    setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    create().apply {
                        show()
                        getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            ContextCompat.getColor(
                                this@run,
                                R.color.pb_live_red
                            )
                        )
                        getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                            ContextCompat.getColor(
                                this@run,
                                R.color.pb_live_red
                            )
                        )
                    }
                }
            }
        }

        data class ViewHolder(val binding: BjyPbItemCommentBinding) :
            RecyclerView.ViewHolder(binding.root)

    }

}
