/*
 * Robolectric tests that drive CommentPanel through the real fragment and presenter. They cover
 * sending, liking and deleting one's own comments; paging up to the total and back; retrying a
 * failed page; a failed refresh keeping the list; and a delete with an index out of range.
 */
package com.baijiayun.videoplayer.ui.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baijiayun.playback.bean.models.LPCommentDataModel;
import com.baijiayun.playback.dataloader.PlayerDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {
    @Test
    public void sendLikeAndDeleteOwnComments() {
        CommentPanel panel = new CommentPanel("video-1", "ann");
        panel.send("first", false);
        panel.send("second", true);
        // Newest first: the second comment sent heads the list, and both rows carry the delete
        // marker because ann wrote them.
        assertEquals(Arrays.asList("ann：second [删除]", "ann：first [删除]"), panel.rows());
        panel.like(1);
        assertEquals("ann：first (赞) [删除]", panel.rows().get(1));
        panel.like(1);
        assertEquals("ann：first [删除]", panel.rows().get(1));
        assertEquals("确定删除吗？", panel.delete(0));
        assertEquals(Arrays.asList("ann：first [删除]"), panel.rows());
        // Deleting the last comment shows the empty placeholder.
        panel.delete(0);
        assertTrue(panel.emptyShown());
    }

    @Test
    public void loadMoreAppendsUntilTheTotalIsReachedAndRefreshStartsOver() {
        for (int i = 1; i <= 15; i++) {
            // Seeds fifteen comments by another user before the panel opens, so the first load
            // sees all of them.
            new PlayerDataLoader("").postComment("Bearer bob", "video-2", "c" + i, null).subscribe();
        }
        CommentPanel panel = new CommentPanel("video-2", "ann");
        // The first page holds ten of the fifteen, so more remain to load.
        assertEquals(10, panel.presenter.getComments().size());
        assertTrue(panel.presenter.hasMore());
        panel.loadMore();
        assertEquals(15, panel.presenter.getComments().size());
        assertFalse(panel.presenter.hasMore());
        assertEquals("No More Data", panel.footer().toString());
        panel.refresh();
        assertEquals(10, panel.presenter.getComments().size());
        assertTrue(panel.presenter.hasMore());
        // After refresh, the newest seeded comment is first and has no delete marker, since bob
        // wrote it.
        assertEquals("bob：c15", panel.rows().get(0));
    }

    @Test
    public void loadMoreAfterAFailedOneAsksForTheSamePage() {
        for (int i = 1; i <= 15; i++) {
            new PlayerDataLoader("").postComment("Bearer bob", "video-5", "c" + i, null).subscribe();
        }
        CommentPanel panel = new CommentPanel("video-5", "ann");
        // the next request fails as on a network error
        RxJavaPlugins.setOnObservableAssembly(request -> {
            RxJavaPlugins.setOnObservableAssembly(null);
            return Observable.error(new IOException("network down"));
        });
        panel.loadMore();
        assertEquals("network down", ShadowToast.getTextOfLatestToast());
        panel.loadMore();
        // Reaching 15 shows that the failed attempt did not advance past the page it missed.
        assertEquals(15, panel.presenter.getComments().size());
    }

    @Test
    public void failedRefreshKeepsTheListAndShowsTheMessage() {
        // A blank token makes the initial load fail, showing the login prompt toast.
        CommentPanel panel = new CommentPanel("video-3", " ");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        panel.presenter.getComments().add(new LPCommentDataModel.LPCommentItemModel());
        panel.presenter.refreshComments();
        assertEquals(1, panel.presenter.getComments().size());
        // Two toasts, one from opening and one from this refresh, while the hand-added item
        // survives.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void deleteWithAStaleIndexLeavesTheList() {
        CommentPanel panel = new CommentPanel("video-4", "ann");
        panel.send("first", false);
        panel.send("second", false);
        // Index 2 is past the end of a two-item list; the list keeps both items.
        panel.presenter.deleteComment(panel.presenter.getComments().get(0).id, 2);
        assertEquals(2, panel.presenter.getComments().size());
    }
}
