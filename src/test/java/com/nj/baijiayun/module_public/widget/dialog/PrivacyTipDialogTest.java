/*
 * Checks that PrivacyTipDialog switches its icon, title and content between the camera tip and the
 * album tip according to setPrivacyType, and that an empty type leaves the last tip shown.
 * assertTip reads the three views from the shown dialog. It compares the icon by the resource the
 * drawable was created from, and the texts against the strings resolved through the dialog's
 * context.
 */
package com.nj.baijiayun.module_public.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.baijiayun.module_public.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTipDialogTest {
    @Test
    public void showsCameraOrAlbumTipByTypeAndKeepsItForAnEmptyType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyTipDialog dialog = new PrivacyTipDialog(activity);
        // Shown before any type is set, so each setPrivacyType call changes a dialog that is
        // already on screen.
        dialog.show();
        dialog.setPrivacyType("privacy_camera");
        assertTip(dialog, R.drawable.icon_privacy_tip_camera, R.string.public_privacy_dialog_camera_title, R.string.public_privacy_dialog_camera_content);
        dialog.setPrivacyType("privacy_storage");
        assertTip(dialog, R.drawable.icon_privacy_tip_album, R.string.public_privacy_dialog_album_title, R.string.public_privacy_dialog_album_content);
        // The album tip was shown last, and an empty type must leave it in place.
        dialog.setPrivacyType("");
        assertTip(dialog, R.drawable.icon_privacy_tip_album, R.string.public_privacy_dialog_album_title, R.string.public_privacy_dialog_album_content);
    }

    private static void assertTip(PrivacyTipDialog dialog, int icon, int title, int content) {
        ImageView iconView = dialog.findViewById(R.id.iv_privacy_icon);
        // getCreatedFromResId identifies the drawable by its resource id, because Drawable objects
        // cannot be compared with equals.
        assertEquals(icon, shadowOf(iconView.getDrawable()).getCreatedFromResId());
        assertEquals(dialog.getContext().getString(title), ((TextView) dialog.findViewById(R.id.tv_privacy_title)).getText().toString());
        assertEquals(dialog.getContext().getString(content), ((TextView) dialog.findViewById(R.id.tv_privacy_content)).getText().toString());
    }
}
