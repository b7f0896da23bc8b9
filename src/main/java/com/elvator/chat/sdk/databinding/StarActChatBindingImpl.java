/*
 * Concrete binding for the chat screen with no bound variables: it finds the views, wires in the
 * two included layouts, and forwards invalidation, pending checks, lifecycle owner and binding
 * execution to those children. A static table maps layout slots to array indices; the constructor
 * uses it to fill a 27-slot array and passes the entries to the base constructor. Three dirty bits
 * in mDirtyFlags record a whole-object change to each included binding and a full invalidation,
 * and executeBindings clears them before running the children's pending bindings.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarActChatBindingImpl extends StarActChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 27 slots: index 0 is the root, 1 the layout holding the includes, 2 and 3 the included
        // star_in_service and star_in_chat_reply bindings, and 4 to 26 the views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, 
            new String[] {"star_in_service", "star_in_chat_reply"},
            new int[] {2, 3},
            new int[] {R.layout.star_in_service,
                R.layout.star_in_chat_reply});
        // Maps view ids to array slots; views without an entry here, such as the root and index 1,
        // are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 4);
        sViewsWithIds.put(R.id.tv_appName, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.img_refreshLogin, 7);
        sViewsWithIds.put(R.id.img_opt, 8);
        sViewsWithIds.put(R.id.layout_language, 9);
        sViewsWithIds.put(R.id.tv_switch_language, 10);
        sViewsWithIds.put(R.id.rv_btnMenu, 11);
        sViewsWithIds.put(R.id.rv_faq, 12);
        sViewsWithIds.put(R.id.layout_bottom_controls, 13);
        sViewsWithIds.put(R.id.editText, 14);
        sViewsWithIds.put(R.id.img_face, 15);
        sViewsWithIds.put(R.id.img_more, 16);
        sViewsWithIds.put(R.id.tv_send, 17);
        sViewsWithIds.put(R.id.layout_more, 18);
        sViewsWithIds.put(R.id.img_camera, 19);
        sViewsWithIds.put(R.id.img_picture, 20);
        sViewsWithIds.put(R.id.img_video, 21);
        sViewsWithIds.put(R.id.face_layout, 22);
        sViewsWithIds.put(R.id.layout_dot, 23);
        sViewsWithIds.put(R.id.view_pager, 24);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 25);
        sViewsWithIds.put(R.id.recyclerView, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StarActChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the filled array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private StarActChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: slot 0 watches inService and slot 1
        // inReply, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[14]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (com.elvator.chat.sdk.databinding.StarInChatReplyBinding) bindings[3]
            , (com.elvator.chat.sdk.databinding.StarInServiceBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[25]
            , (com.elvator.chat.sdk.common.view.TopBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[24]
            );
        // Registers each include as a child so its changes and pending state reach this binding.
        setContainedBinding(this.inReply);
        setContainedBinding(this.inService);
        // Clears the binding tags used during lookup so they are not left on these views.
        this.layoutBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so executeBindings runs on the next rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-invalidation flag; the children are invalidated separately
                // right after.
                mDirtyFlags = 0x4L;
        }
        inService.invalidateAll();
        inReply.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any own flag is set or either include has its own pending
        // bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inService.hasPendingBindings()) {
            return true;
        }
        if (inReply.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes get the same lifecycle owner so they follow the same lifecycle as this
        // binding.
        inService.setLifecycleOwner(lifecycleOwner);
        inReply.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is inService and 1 is inReply, the order fixed by the count of 2 in the
        // constructor; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeInService((com.elvator.chat.sdk.databinding.StarInServiceBinding) object, fieldId);
            case 1 :
                return onChangeInReply((com.elvator.chat.sdk.databinding.StarInChatReplyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInService(com.elvator.chat.sdk.databinding.StarInServiceBinding InService, int fieldId) {
        // Only a whole-object change (BR._all) of the include sets bit 0x1; property-level ids
        // leave the flags alone and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInReply(com.elvator.chat.sdk.databinding.StarInChatReplyBinding InReply, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run, so a flag set by a change
            // during execution is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(inService);
        executeBindingsOn(inReply);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): InService
        flag 1 (0x2L): InReply
        flag 2 (0x4L): null
    flag mapping end*/
}
