/*
 * Connects AddCostActivity's view fields to views found by id, and later clears them. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root it is given. Each lookup fails if the id is missing or the view has another type. unbind
 * nulls its target reference first, so a second call throws IllegalStateException.
 */
package com.torlarex.app.ui.widget.addpart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.BottomComfirmButton;
import com.torlarex.app.ui.widget.DoEditText;
import com.torlarex.app.ui.widget.DoMutiLineEditText;
import com.torlarex.app.ui.widget.imgbox.ImgBoxLayout;
import com.torlarex.base_lib.widget.ActionBarLayout;

public class AddCostActivity_ViewBinding implements Unbinder {
    private AddCostActivity target;

    @UiThread
    public AddCostActivity_ViewBinding(AddCostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCostActivity_ViewBinding(AddCostActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing or
        // cannot be cast.
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarLayout.class);
        target.etProject = Utils.findRequiredViewAsType(source, R.id.et_project, "field 'etProject'", DoEditText.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", DoEditText.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", DoMutiLineEditText.class);
        target.tvProof = Utils.findRequiredViewAsType(source, R.id.tv_proof, "field 'tvProof'", TextView.class);
        target.imgBox = Utils.findRequiredViewAsType(source, R.id.img_box, "field 'imgBox'", ImgBoxLayout.class);
        target.btnComfirm = Utils.findRequiredViewAsType(source, R.id.btn_Comfirm, "field 'btnComfirm'", BottomComfirmButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer references its views, and any later use
        // of these fields sees null.
        target.actionbar = null;
        target.etProject = null;
        target.etPrice = null;
        target.etDesc = null;
        target.tvProof = null;
        target.imgBox = null;
        target.btnComfirm = null;
    }
}
