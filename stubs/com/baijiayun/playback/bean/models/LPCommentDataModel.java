package com.baijiayun.playback.bean.models;

import java.util.List;

/**
 * Stand-in for the playback SDK's comment page: one page of a video's comments and their total.
 */
public class LPCommentDataModel {
    public List<LPCommentItemModel> comments;
    public int total;

    public static class LPCommentItemModel {
        public String id;
        public String avatar;
        public String name;
        public String comment;
        public String updateTime;
        public boolean isTop;
        public boolean isLike;
        public boolean currentUserComment;
    }
}
