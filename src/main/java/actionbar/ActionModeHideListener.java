/*
 * Finishes an action bar mode animation on the ActionBarWindow it is given. Type 0 completes the
 * hide of the action mode view and delivers any callback that ActionModeImpl.finish deferred. Any
 * other type only drops the animator and asks for a new layout. It shares the window's
 * currentAnimator, pendingActionMode and pendingCallback fields with ActionModeImpl.
 */
package actionbar;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import anim.AnimatorListenerBase;

import viewsupport.InsetsDispatcher;
import viewsupport.ViewTagStore;

import java.util.WeakHashMap;

public final class ActionModeHideListener extends AnimatorListenerBase {

    public final int type;
    public final ActionBarWindow owner;

    public ActionModeHideListener(ActionBarWindow window, int type) {
        this.type = type;
        this.owner = window;
    }

    @Override
    public final void onAnimationEnd() {
        int type = this.type;
        ActionBarWindow owner = this.owner;
        switch (type) {
            case 0:
                {
                    // Offsets are reset before hiding only in overlay mode and only when a content
                    // view exists, so the next show starts from zero translation.
                    if (owner.overlayMode) {
                        View contentView = owner.contentView;
                        if (contentView != null) {
                            contentView.setTranslationY(0.0F);
                            owner.actionModeView.setTranslationY(0.0F);
                        }
                    }
                    // The value 8 is View.GONE. Clearing currentAnimator records that the window
                    // has no running animation.
                    owner.actionModeView.setVisibility(8);
                    owner.actionModeView.setTransitioning(false);
                    owner.currentAnimator = null;
                    androidx.emoji2.text.s_2 pendingCallback = owner.pendingCallback;
                    // The stored mode is passed to the deferred callback, then both fields are
                    // cleared so the callback cannot be delivered twice.
                    if (pendingCallback != null) {
                        pendingCallback.p(owner.pendingActionMode);
                        owner.pendingActionMode = null;
                        owner.pendingCallback = null;
                    }
                    ActionBarOverlayLayout actionBarOverlayLayout = owner.overlayLayout;
                    if (actionBarOverlayLayout != null) {
                        WeakHashMap tags = ViewTagStore.tags;
                        InsetsDispatcher.requestApplyInsets(actionBarOverlayLayout);
                    }
                    return;
                }
            // Every type other than 0 takes this path.
            default:
                owner.currentAnimator = null;
                owner.actionModeView.requestLayout();
                return;
        }
    }
}
