/*
 * Shows a full-screen, untitled dialog that explains a camera or album privacy request with a
 * matching icon, title and text. onCreate inflates the layout and looks up the three views.
 * setPrivacyType stores the type and calls refreshViews, which picks one set of resources and
 * passes each view to its apply method. onCreate does not reapply the stored type, so the views
 * change only when setPrivacyType runs after they have been found.
 */
package com.nj.baijiayun.module_public.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nj.baijiayun.basic.utils.StringUtils;
import com.nj.baijiayun.module_public.R;

public class PrivacyTipDialog extends Dialog {
    /**
     * Stays empty until setPrivacyType is called, and refreshViews leaves the views untouched
     * while it is empty.
     */
    private String privacyType = "";
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;

    public PrivacyTipDialog(@NonNull Context context) {
        super(context, R.style.PublicPrivacyTipDialog);
    }

    /**
     * The null check covers calls made before onCreate has found the view or after dismiss has
     * cleared it.
     */
    private void applyIcon(ImageView iconView, boolean isCamera) {
        if (iconView != null) {
            iconView.setImageResource(isCamera ?
                    R.drawable.icon_privacy_tip_camera : R.drawable.icon_privacy_tip_album);
        }
    }

    private void refreshViews() {
        if (StringUtils.isEmpty(privacyType)) {
            return;
        }
        // Only the exact string privacy_camera picks the camera resources; every other non-empty
        // value gets the album ones.
        if (privacyType.equals("privacy_camera")) {
            applyIcon(iconView, true);
            applyTitle(titleView, true);
            applyContent(contentView, true);
        } else {
            applyIcon(iconView, false);
            applyTitle(titleView, false);
            applyContent(contentView, false);
        }
    }

    private void applyContent(TextView contentView, boolean isCamera) {
        if (contentView != null) {
            contentView.setText(isCamera ?
                    R.string.public_privacy_dialog_camera_content : R.string.public_privacy_dialog_album_content);
        }
    }

    private void applyTitle(TextView titleView, boolean isCamera) {
        if (titleView != null) {
            titleView.setText(isCamera ?
                    R.string.public_privacy_dialog_camera_title : R.string.public_privacy_dialog_album_title);
        }
    }


    public void setPrivacyType(String privacyType) {
        this.privacyType = privacyType;
        refreshViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        privacyType = null;
        iconView = null;
        titleView = null;
        contentView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window features requested
        // after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.public_dialog_privacy_tip);
        this.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        iconView = findViewById(R.id.iv_privacy_icon);
        titleView = findViewById(R.id.tv_privacy_title);
        contentView = findViewById(R.id.tv_privacy_content);
    }
}
