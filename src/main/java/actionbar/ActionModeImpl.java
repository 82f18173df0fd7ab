/*
 * Implements an action mode whose title, subtitle and custom view are kept on the owning
 * ActionBarWindow's context bar, while its own MenuModel reports selections and mode changes back
 * through the stored callback. The mode counts as live only while the window's activeActionMode
 * points at it, and invalidate and finish do nothing otherwise. When the window hides on done,
 * finish does not call the callback directly. It hands the mode and callback to the window, and
 * ActionModeHideListener delivers them after the hide animation.
 */
package actionbar;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import actionmode.ActionMenuInflater;
import actionmode.ActionModeBase;
import menu.MenuModel;
import menu.MenuPresenterCallback;
import widget.OverflowMenuPresenter;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements MenuPresenterCallback {
    public final Context context;
    /**
     * Set to null by finish, after which onMenuItemSelected returns false and onMenuModeChange
     * does nothing.
     */
    public androidx.emoji2.text.s_2 callback;
    /**
     * Holds the custom view weakly, so getCustomView returns null if no view was set or the view
     * has been collected.
     */
    public WeakReference customViewRef;
    public final MenuModel menu;
    public final ActionBarWindow owner;

    public ActionModeImpl(ActionBarWindow owner, Context context, androidx.emoji2.text.s_2 callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        MenuModel menuModel = new MenuModel(context);
        // New items default to show-as-action value 1, and the model reports its events back to
        // this object.
        menuModel.defaultShowAsAction = 1;
        this.menu = menuModel;
        menuModel.callback = this;
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        androidx.emoji2.text.s_2 callback = this.callback;
        if (callback != null) {
            // The selection is delegated through the callback's c field. Once finish has run, the
            // method returns false instead.
            return ((androidx.emoji2.text.z_2) callback.c).c(this, menuItem);
        }
        return false;
    }

    @Override
    public final void onMenuModeChange(MenuModel menuModel) {
        if (this.callback != null) {
            // Re-runs menu preparation, then shows the context bar's overflow menu if that bar has
            // a presenter.
            invalidate();
            OverflowMenuPresenter presenter = this.owner.actionContextView.e;
            if (presenter != null) {
                presenter.showOverflowMenu();
            }
        }
    }

    @Override
    public final void finish() {
        ActionBarWindow window = this.owner;
        // A second finish, or a mode that has already been replaced, fails this check and is
        // ignored.
        if (window.activeActionMode == this) {
            if (!window.hideOnDone) {
                this.callback.p(this);
            } else {
                window.pendingActionMode = this;
                window.pendingCallback = this.callback;
            }
            // Cleared before the animation starts, so later menu events on this mode are ignored.
            this.callback = null;
            window.animateToMode(false);
            ActionBarContextView actionBarContextView = window.actionContextView;
            if (actionBarContextView.l == null) {
                actionBarContextView.e();
            }
            window.overlayLayout.setHideOnContentScrollEnabled(window.hideOnScroll);
            // Cleared last, after the window's hide-on-scroll setting has been restored on the
            // overlay layout.
            window.activeActionMode = null;
        }
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuModel getMenu() {
        return this.menu;
    }

    @Override
    public final ActionMenuInflater getMenuInflater() {
        return new ActionMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.owner.actionContextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.owner.actionContextView.getTitle();
    }

    @Override
    public final void invalidate() {
        // Item-changed dispatch is paused while the callback rebuilds the menu. The finally block
        // resumes it even if the callback throws, so the menu is never left silenced.
        if (this.owner.activeActionMode == this) {
            MenuModel menuModel = this.menu;
            menuModel.stopDispatchingItemsChanged();
            try {
                this.callback.q(this, menuModel);
            } finally {
                menuModel.startDispatchingItemsChanged();
            }
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.owner.actionContextView.t;
    }

    @Override
    public final void setCustomView(View view) {
        this.owner.actionContextView.setCustomView(view);
        // Only a weak reference is kept here, so this mode does not keep the view alive by itself.
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int resId) {
        // The id is resolved through the window's context, and the text goes through the
        // CharSequence overload.
        setSubtitle(this.owner.context.getResources().getString(resId));
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(this.owner.context.getResources().getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.owner.actionContextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.owner.actionContextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptional(boolean optional) {
        // Written to the base field and to the context bar. isTitleOptional reads the value back
        // from the context bar, not from this field.
        this.mTitleOptional = optional;
        this.owner.actionContextView.setTitleOptional(optional);
    }
}
