/*
 * Shows a row of image slots for one outer item, named by the constructor position. Each slot is
 * either an empty add button or a loaded image with a delete control. Slots with an empty url show
 * the add view, and the others load their url through Glide with an extension-based placeholder.
 * Taps go to an ImageAdpListener along with that outer position.
 */
package com.eltabex.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.eltabex.R
import com.eltabex.callback.ImageAdpListener
import com.eltabex.datastructure.FuguAppConstant
import com.eltabex.model.onBoard.ImageObj
import com.eltabex.utils.Utils
import kotlinx.android.synthetic.main.horizontal_scroll_image_item.view.*
import java.util.Locale

class SignupImageAdapter(
        val position: Int,
        var data: ArrayList<ImageObj>,
        var imageListener: ImageAdpListener
) : RecyclerView.Adapter<SignupImageAdapter.ViewHolder>() {
    var context: Context? = null
    lateinit var options: RequestOptions
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(context)
                .inflate(R.layout.horizontal_scroll_image_item, parent, false)
        return ViewHolder(itemView, imageListener)
    }

    override fun getItemCount(): Int {
        return data.size

    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Passes the constructor position, not the row index, so every slot reports the same outer
        // position. The slot's own index comes later from adapterPosition.
        holder.bind(this.position, data[position])
    }

    class ViewHolder(
            itemView: View,
            var listener: ImageAdpListener
    ) : RecyclerView.ViewHolder(itemView) {


        fun bind(
                position: Int,
                imgData: ImageObj
        ) {
            // A null or empty url marks a free slot. Visibility is set on both branches because
            // recycled holders keep their last state.
            if (TextUtils.isEmpty(imgData.url)) {
                itemView.addImage.visibility = View.VISIBLE
                itemView.imgFile.visibility = View.GONE
                itemView.llDeleteImage.visibility = View.GONE

            } else {
                itemView.addImage.visibility = View.GONE
                itemView.imgFile.visibility = View.VISIBLE
                itemView.llDeleteImage.visibility = View.VISIBLE
                // The extension is lowercased with the default locale before lookup, so PNG and
                // png select the same IMAGE_MAP icon.
                var ext = Utils.getExtension(imgData.url)
                // unknown extensions fall back to the generic placeholder
                val resId = FuguAppConstant.IMAGE_MAP[ext.lowercase(Locale.getDefault())] ?: R.drawable.hippo_placeholder
                // The chosen icon serves as both placeholder and error image, and
                // DiskCacheStrategy.ALL caches both the source data and the decoded bitmap on
                // disk.
                val options = RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(resId)
                    .error(resId)
                    .fitCenter()
                    .priority(Priority.HIGH)
                    .transforms(CenterCrop(), RoundedCorners(3))
                Glide.with(itemView.context).asBitmap().apply(options).load(imgData.url).into(itemView.imgSnapshot)


            }
            // Both handlers recheck the url, so a tap that doesn't fit the slot's state does
            // nothing. Delete reports the outer position plus the slot's current adapterPosition.
            itemView.addImage.setOnClickListener {
                if (TextUtils.isEmpty(imgData.url))
                    listener.onItemAdded(position)
            }
            itemView.llDeleteImage.setOnClickListener {
                if (!TextUtils.isEmpty(imgData.url))
                    listener.onItemDeleted(position,adapterPosition)
            }

        }
    }


    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
