/*
 * A dialog that shows the signed-in cloud-drive account. It binds its views by id and draws the
 * avatar as a rounded image in the qrCode view. It shows the nickname with a signed-in suffix. It
 * listens on EventBus for RefreshEvent type 26 and then reloads the user bean and redraws both.
 * The constructor registers with EventBus and dismiss unregisters, so a dialog that is never
 * dismissed keeps receiving events. Tapping the user name copies the stored token. The confirm
 * button gets DialogClickListener code 3.
 */
package com.lorretec;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AliBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class AliLoginDialog extends BaseDialog {
    public static final int STATE = 0;
    public final AliLoginDialogBinding binding;
    /**
     * The user bean is read at construction and read again only on a type-26 event. It may be
     * null, and every reader checks for that.
     */
    public AliBean aliBean = AliDriveHelper.getUserBean();

    public AliLoginDialog(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        AppUtils2.checkNotNullParam(fragmentActivity, "context");
        View view = getLayoutInflater().inflate(R.layout.ali_login_dialog, null, false);
        // Each lookup stores its id in id before the null check. If a view is missing, id still
        // holds that view's id, and the exception at the end names it.
        int id = R.id.confirm;
        TextView confirm = (TextView) ViewBindings.findChildViewById(view, id);
        if (confirm != null) {
            LinearLayout root = (LinearLayout) view;
            id = R.id.edit_ali;
            EditText editAli = (EditText) ViewBindings.findChildViewById(view, id);
            if (editAli != null) {
                id = R.id.jump_web;
                if (ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.qrCode;
                    ImageView qrCode = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (qrCode != null) {
                        id = R.id.user_name;
                        TextView userName = (TextView) ViewBindings.findChildViewById(view, id);
                        if (userName != null) {
                            this.binding = new AliLoginDialogBinding(root, confirm, editAli, qrCode, userName);
                            AppUtils2.checkNotNull(root);
                            setContentView(root);
                            userName.setOnClickListener(new ClickHandler(0));
                            confirm.setOnClickListener(new DialogClickListener(this, 3));
                            AliDriveHelper.setLoginPending(false);
                            // Registration is undone in dismiss. Without that call, EventBus keeps
                            // a reference to the dialog and keeps delivering events to it.
                            EventBus.getDefault().register(this);
                            refreshAvatar();
                            refreshNickName();
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public final void onAliYunTokenRefresh(RefreshEvent refreshEvent) {
        AppUtils2.checkNotNullParam(refreshEvent, "refreshEvent");
        // Other event types are ignored. Type 26 is the one AliTokenCallback posts after it stores
        // a new token.
        if (refreshEvent.type == 26) {
            this.aliBean = AliDriveHelper.getUserBean();
            refreshAvatar();
            refreshNickName();
        }
    }

    public final void refreshAvatar() {
        AliBean aliBean = this.aliBean;
        String avatar = aliBean != null ? aliBean.getAvatar() : null;
        // If the bean is null or the avatar URL is null or empty, the image view is left as it is.
        if (avatar == null || avatar.length() == 0) {
            return;
        }
        RequestCreator loadImage = Picasso.get().load(this.aliBean != null ? this.aliBean.getAvatar() : null);
        // The transform is keyed by the avatar URL. The image is centre-cropped to a 240 by 240
        // square with a corner radius of 12, both in AutoSize mm units that mm2px converts to
        // pixels for the current screen.
        RoundTransformation options = new RoundTransformation(KeyUtils.keyOf(this.aliBean != null ? this.aliBean.getAvatar() : null));
        options.centerCrop = true;
        int mmWidth = AutoSizeUtils.mm2px(getContext(), 240.0f);
        int mmHeight = AutoSizeUtils.mm2px(getContext(), 240.0f);
        options.width = mmWidth;
        options.height = mmHeight;
        options.setRadius(AutoSizeUtils.mm2px(getContext(), 12.0f));
        loadImage.transform(options);
        AliLoginDialogBinding binding = this.binding;
        loadImage.into(binding != null ? binding.qrCode : null);
    }

    public final void refreshNickName() {
        AliBean aliBean = this.aliBean;
        String nick_name = aliBean != null ? aliBean.getNick_name() : null;
        // Falls back to the user id when the nickname is null or empty. For example, nick_name ""
        // and user_id "123" gives the text "123已登录".
        if (nick_name == null || nick_name.length() == 0) {
            nick_name = this.aliBean != null ? this.aliBean.getUser_id() : null;
        }
        AliLoginDialogBinding binding = this.binding;
        TextView textView = binding != null ? binding.userName : null;
        if (textView != null) {
            textView.setText(nick_name + "已登录");
        }
        // Visibility follows the chosen name, not the text. If both nickname and id are empty, the
        // text has already been set but the view is hidden.
        if (nick_name == null || nick_name.length() == 0) {
            AppUtils2.hideView(binding != null ? binding.userName : null);
        } else {
            AppUtils2.showView(binding != null ? binding.userName : null);
        }
    }
}
