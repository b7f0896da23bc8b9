/*
 * Shows a JSON list of image and video entries in a swipeable pager. onCreate parses the list and
 * closes the screen when it is empty or unparseable. Otherwise it installs the adapter and keeps
 * the top bar's index in step through a page-change listener. The adapter inflates one page per
 * entry, loads its picture with Glide, and for a video entry swaps the picture for a video view
 * when play is tapped.
 */
package com.elvator.chat.sdk.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.databinding.ActivityNpreviewLayoutBinding
import com.elvator.chat.sdk.databinding.FragmentPreviewImageBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Full-screen preview of a message's images and videos (imgType 1): swipe between them, the top
 * bar shows "n/total"; a video page shows its picture with a play button that plays it in place.
 */
class NPreViewActivity : AppCompatActivity() {

    companion object {
        /** @param json a JSON list of [ImgListBean]; @param position the one shown first */
        fun start(context: Context = ChatApplication.INSTANT, position: Int, json: String) {
            // NEW_TASK is added because the default context is the application context, which
            // cannot start an activity without that flag.
            context.startActivity(
                Intent(context, NPreViewActivity::class.java)
                    .putExtra("position", position)
                    .putExtra("json", json)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    private lateinit var binding: ActivityNpreviewLayoutBinding
    private var images: List<ImgListBean> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_npreview_layout)
        // Malformed JSON or a missing extra gives an empty list here instead of an exception.
        images = try {
            Gson().fromJson<List<ImgListBean>>(
                intent.getStringExtra("json"), object : TypeToken<List<ImgListBean>>() {}.type
            ) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        // Returning right after finish keeps the rest of setup off an empty list, where
        // coerceIn(0, -1) would throw.
        if (images.isEmpty()) {
            finish()
            return
        }
        binding.inTopBar.imgBack.setOnClickListener { finish() }
        binding.viewPager.adapter = PreviewAdapter()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndex(position)
        })
        // The requested page is clamped to a valid index. For example, position 7 with 3 entries
        // opens index 2, shown as 3/3.
        val position = intent.getIntExtra("position", 0).coerceIn(0, images.size - 1)
        binding.viewPager.currentItem = position
        showIndex(position)
    }

    private fun showIndex(position: Int) {
        // Shows the page one-based over the total; for example, index 0 of 4 reads 1/4.
        binding.inTopBar.tvIndex.text = "${position + 1}/${images.size}"
    }

    private inner class PreviewAdapter : PagerAdapter() {
        override fun getCount() = images.size

        /**
         * Each page's key object is its root view, so identity comparison matches a key to its
         * view.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The view is inflated without attaching, because it is added to the container
            // explicitly before being returned.
            val page = FragmentPreviewImageBinding.inflate(LayoutInflater.from(container.context), container, false)
            val bean = images[position]
            Glide.with(page.imgPreview).load(bean.imgPath).into(page.imgPreview)
            // An entry plays as video only if imgType is 1 and a video path is set; otherwise the
            // play button stays hidden.
            val isVideo = bean.imgType == 1 && !bean.videoPath.isNullOrEmpty()
            page.imgPlay.visibility = if (isVideo) View.VISIBLE else View.GONE
            // The video view starts hidden and becomes visible only once play is tapped, which
            // also hides the picture and the button.
            page.videoView.visibility = View.GONE
            page.imgPlay.setOnClickListener {
                page.imgPlay.visibility = View.GONE
                page.imgPreview.visibility = View.GONE
                page.videoView.visibility = View.VISIBLE
                page.videoView.setVideoPath(bean.videoPath)
                page.videoView.start()
            }
            // Tapping the picture closes the whole preview, not just this page.
            page.imgPreview.setOnClickListener { finish() }
            container.addView(page.root)
            return page.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The key passed in is the root view that instantiateItem returned, so it can be
            // removed directly.
            container.removeView(obj as View)
        }
    }
}
