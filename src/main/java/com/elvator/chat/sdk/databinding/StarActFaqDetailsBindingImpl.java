/*
 * Concrete binding for the FAQ details screen: it finds thirteen views, and its single variable, a
 * FaqBean model, drives one binding, the question text shown in tvTitle. setModel, called directly
 * or through setVariable with BR.model, stores the bean, sets dirty bit 0x1 and requests a rebind;
 * executeBindings later copies and clears the flags under the lock and writes the question when
 * bit 0x1 or the full-invalidation bit 0x2 is set.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarActFaqDetailsBindingImpl extends StarActFaqDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings only needs the id table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tvTitle at slot 1 and the root at slot 0 have no entry here and are found through their
        // binding tags.
        sViewsWithIds.put(R.id.topBar, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.layout_web, 5);
        sViewsWithIds.put(R.id.webView, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.img_like_1, 8);
        sViewsWithIds.put(R.id.img_like_0, 9);
        sViewsWithIds.put(R.id.tv_thankFeedback, 10);
        sViewsWithIds.put(R.id.layout_default, 11);
        sViewsWithIds.put(R.id.view_bottom, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StarActFaqDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private StarActFaqDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: the model is read directly, not observed, so onFieldChange
        // never has a case to handle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ScrollView) bindings[3]
            , (com.elvator.chat.sdk.common.view.TopBar) bindings[2]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[4]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[10]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[1]
            , (android.view.View) bindings[12]
            , (com.elvator.chat.sdk.common.view.MyWebView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and is the only bit set until a model arrives.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than BR.model is rejected with false so the caller knows it was
        // not applied.
        if (BR.model == variableId) {
            setModel((com.elvator.chat.sdk.bean.FaqBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.elvator.chat.sdk.bean.FaqBean Model) {
        this.mModel = Model;
        synchronized(this) {
            // Marks only the model bit; the actual text update waits for executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset under the lock so a setModel racing with this pass sets a
        // fresh bit for the next pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvator.chat.sdk.bean.FaqBean Model = mModel;
        java.lang.String modelQuestion = null;

        // Mask 0x3 covers the model bit and the full-invalidation bit; for example after setModel
        // the flags are 0x1, 0x1 & 0x3 is 1, and the question is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves modelQuestion null, so the title text is set to null and
                // shows empty.
                if (Model != null) {
                    // read Model.question
                    modelQuestion = Model.getQuestion();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvTitle.setText(modelQuestion);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
