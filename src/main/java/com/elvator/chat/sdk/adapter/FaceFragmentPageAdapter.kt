/*
 * Splits the emoji panel into pages. The pager asks for a count and, for each position, builds a
 * new FaceFragment that holds that page's emoji list; each fragment draws its list as a grid of
 * text cells. A tap on a cell goes to whatever face click listener StarChatUtil holds at that
 * moment, so the panel never stores the listener itself. Pages are created with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches the resumed state.
 */
package com.elvator.chat.sdk.adapter

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.http.result.EmoResult

/**
 * The emoji panel's pages; a tap on an emoji goes to the registered face click listener.
 */
class FaceFragmentPageAdapter(
    fm: FragmentManager,
    private val faces: List<List<EmoResult.Emoji>>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = faces.size

    override fun getItem(position: Int): Fragment = FaceFragment().also { it.emojis = faces[position] }

    /** One page: the emojis in a grid of 8 columns. */
    class FaceFragment : Fragment() {
        var emojis: List<EmoResult.Emoji> = emptyList()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            RecyclerView(inflater.context).apply {
                // Eight columns, so a page of 24 emojis fills three rows.
                layoutManager = GridLayoutManager(context, 8)
                adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun getItemCount() = emojis.size

                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                            gravity = Gravity.CENTER
                            textSize = 24f
                            // The 16 is in pixels, not dp, so the cell height changes with screen
                            // density; textSize 24f is in sp.
                            setPadding(0, 16, 0, 16)
                        }) {}

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        val emoji = emojis[position]
                        (holder.itemView as TextView).text = emoji.emoji
                        holder.itemView.contentDescription = emoji.name
                        holder.itemView.setOnClickListener {
                            // The listener is read when the tap happens, so a listener set or
                            // cleared after the page was built still takes effect; with none
                            // registered the tap does nothing.
                            StarChatUtil.getInstance().getOnFaceClickListener()?.onFaceClick(emoji)
                        }
                    }
                }
            }
    }
}
