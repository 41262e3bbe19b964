/*
 * Each method returns an Observable built with fromCallable, so no work happens until it is
 * subscribed. The body then runs under a lock on the static map, which every instance shares, so
 * all loaders in the process see the same comments and the same id counter. Pages count from 1. A
 * missing token, or deleting another user's comment, arrives as an Observable error. Deleting or
 * liking an unknown id gives false.
 */
package com.baijiayun.playback.dataloader;

import com.baijiayun.playback.bean.models.LPCommentDataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;

/**
 * Stand-in for the playback SDK's comment requests: an in-memory comment service in this process.
 * Comments are kept per video, newest first; the bearer token names the user, who may like any
 * comment and delete only his own; a request without one is refused.
 */
public class PlayerDataLoader {
    private static final Map<String, List<Comment>> COMMENTS = new HashMap<>();
    private static int lastId;

    public PlayerDataLoader(String userAgent) {
    }

    public Observable<LPCommentDataModel> getVideoCommentList(String token, String videoId, int page, int pageSize) {
        return Observable.fromCallable(() -> {
            synchronized (COMMENTS) {
                String viewer = user(token);
                List<Comment> all = comments(videoId);
                LPCommentDataModel data = new LPCommentDataModel();
                data.total = all.size();
                data.comments = new ArrayList<>();
                for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, all.size()); i++) {
                    data.comments.add(all.get(i).toItem(viewer));
                }
                return data;
            }
        });
    }

    public Observable<Boolean> postComment(String token, String videoId, String content, String avatar) {
        return Observable.fromCallable(() -> {
            synchronized (COMMENTS) {
                Comment comment = new Comment();
                comment.id = String.valueOf(++lastId);
                comment.user = user(token);
                comment.avatar = avatar;
                comment.content = content;
                comment.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(System.currentTimeMillis());
                comments(videoId).add(0, comment);
                return true;
            }
        });
    }

    public Observable<Boolean> deleteComment(String token, String videoId, String commentId) {
        return Observable.fromCallable(() -> {
            synchronized (COMMENTS) {
                Comment comment = find(videoId, commentId);
                if (comment != null && !comment.user.equals(user(token))) {
                    throw new IllegalStateException("只能删除自己的评论");
                }
                return comments(videoId).remove(comment);
            }
        });
    }

    public Observable<Boolean> likeComment(String token, String videoId, String commentId, boolean like) {
        return Observable.fromCallable(() -> {
            synchronized (COMMENTS) {
                Comment comment = find(videoId, commentId);
                if (comment == null) {
                    return false;
                }
                if (like) {
                    comment.likedBy.add(user(token));
                } else {
                    comment.likedBy.remove(user(token));
                }
                return true;
            }
        });
    }

    private static String user(String token) {
        String user = token.replaceFirst("^Bearer ", "").trim();
        if (user.isEmpty()) {
            throw new IllegalStateException("请先登录");
        }
        return user;
    }

    private static List<Comment> comments(String videoId) {
        return COMMENTS.computeIfAbsent(videoId, id -> new ArrayList<>());
    }

    private static Comment find(String videoId, String commentId) {
        for (Comment comment : comments(videoId)) {
            if (comment.id.equals(commentId)) {
                return comment;
            }
        }
        return null;
    }

    private static class Comment {
        String id, user, avatar, content, time;
        final Set<String> likedBy = new HashSet<>();

        LPCommentDataModel.LPCommentItemModel toItem(String viewer) {
            LPCommentDataModel.LPCommentItemModel item = new LPCommentDataModel.LPCommentItemModel();
            item.id = id;
            item.name = user;
            item.avatar = avatar;
            item.comment = content;
            item.updateTime = time;
            item.isLike = likedBy.contains(viewer);
            item.currentUserComment = user.equals(viewer);
            return item;
        }
    }
}
