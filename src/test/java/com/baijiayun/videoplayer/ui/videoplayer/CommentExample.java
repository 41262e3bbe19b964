/*
 * Walks one comment panel through sending, liking, deleting, paging and refreshing, and prints the
 * visible rows, the loaded count and the footer after each step instead of asserting.
 */
package com.baijiayun.videoplayer.ui.videoplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's comment panel example: the player screen's part for one video and login token
 * (-Dvideo=..., -Dtoken=...), used as a viewer would. Run: mvn test -Dtest=CommentExample
 */
@RunWith(RobolectricTestRunner.class)
public class CommentExample {
    @Test
    public void show() {
        // Without -Dvideo and -Dtoken it uses video "1001" and token "student".
        CommentPanel panel = new CommentPanel(System.getProperty("video", "1001"), System.getProperty("token", "student"));
        System.out.println("opened: empty placeholder shown = " + panel.emptyShown());
        panel.send("老师讲得很清楚", false);
        panel.send("[微笑]", true);
        System.out.println("after sending two: " + panel.rows());
        panel.like(0);
        System.out.println("after liking the first: " + panel.rows());
        // A second like on the same row undoes the first, as CommentFragmentTest asserts.
        panel.like(0);
        System.out.println("after liking it again: " + panel.rows());
        System.out.println("delete asks \"" + panel.delete(0) + "\", confirmed: " + panel.rows());
        // Pushes the list past one page; the tests show that a first page holds ten comments.
        for (int i = 1; i <= 15; i++) {
            panel.send("第" + i + "条评论", false);
        }
        System.out.println("after sending 15 more, " + panel.presenter.getComments().size() + " loaded, footer: " + panel.footer());
        panel.loadMore();
        System.out.println("after load more, " + panel.presenter.getComments().size() + " loaded, footer: " + panel.footer());
        // Refresh starts over from the first page and drops the rows that load more added.
        panel.refresh();
        System.out.println("after refresh, " + panel.presenter.getComments().size() + " loaded, footer: " + panel.footer());
        System.out.println("on screen: " + panel.rows());
    }
}
