/*
 * Shows a mixed list in which String entries become group title rows and AlbumUtil.Photo entries
 * become picture tiles, in the order they appear in data. Selection state lives only on each
 * Photo's isSelected flag. A title checkbox toggles the photos that follow it, and a tile checkbox
 * toggles one photo; both respect the activity's remainingCount limit. After every change the
 * adapter posts an EventBus message and refreshes rows, so each title's checkbox is recomputed
 * from its group on rebind.
 */
package com.obrobex.meitu.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obrobex.meitu.R
import com.obrobex.meitu.app.AppConstants
import com.obrobex.meitu.ui.home.activity.ChoosePictureActivity
import com.obrobex.meitu.util.AlbumUtil
import com.obrobex.meitu.view.CustomCheckBox
import com.xilada.xldutils.bean.EventMessage
import org.greenrobot.eventbus.EventBus
import org.xutils.x

/**
 * data keeps titles and photos in display order, and each String starts a group that runs until
 * the next String; any other non-String element is typed as a picture and would fail the Photo
 * cast in onBindViewHolder.
 */
class PictureChildAdapter(internal var data: ArrayList<*>, private val mChoosePictureActivity: ChoosePictureActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == TITLE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_choose_pic_title, parent, false)
            viewHolder = TitleHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_pic, parent, false)
            viewHolder = PicHolder(view)
        }
        return viewHolder
    }

    /**
     * The type comes only from the element's class; for example ["A", p1, p2, "B", p3] gives types
     * 0, 1, 1, 0, 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position] is String)
            TITLE
        else
            PICTURES
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val item = data[position]
        if (getItemViewType(position) == TITLE) {
            val title = item as String
            val holder = viewHolder as TitleHolder
            holder.mTime.text = title
            // The listener captures this bind's position, so it stays correct only while data is
            // unchanged between rebinds.
            holder.mCheckbox.setOnCheckChangeListener(object : CustomCheckBox.OnCheckListener {
                override fun onCheckChange(isChecked: Boolean?) {
                    // isChecked is forced non-null here and below; a null from CustomCheckBox
                    // would throw.
                    val list = getGroupPhotos(position)
                    // Unchecking clears the whole group. When checking and fewer slots remain than
                    // the group holds, only the first remainingCount photos change. For example,
                    // with 3 slots left and a group of 5, the first 3 are set.
                    if (!isChecked!! || mChoosePictureActivity.remainingCount() >= list.size) {
                        for (photo in list)
                            photo.isSelected = isChecked!!
                    } else {
                        val limit = mChoosePictureActivity.remainingCount()
                        for (i in 0 until limit) {
                            val photo = list[i]
                            photo.isSelected = isChecked!!
                        }
                    }
                    // The whole list is refreshed so that every tile and every title checkbox
                    // re-reads isSelected.
                    postEventMessage()
                    notifyDataSetChanged()
                }
            })
            // The title box shows as checked when any photo in its group is selected, not only
            // when all are.
            holder.mCheckbox.isSelected = isAnySelected(getGroupPhotos(position))
            return
        }
        val photo = item as AlbumUtil.Photo
        val holder = viewHolder as PicHolder
        // Shadow and checkbox are restored from the model because holders are recycled across
        // positions.
        checkChange(photo.isSelected, holder)
        holder.mCheckBox.isSelected = photo.isSelected
        holder.mCheckBox.setOnCheckChangeListener(object : CustomCheckBox.OnCheckListener {
            override fun onCheckChange(isChecked: Boolean?) {
                // With no slots left, an attempt to check is reverted on the box and a toast is
                // shown; the photo stays unselected and no event is posted. Unchecking always goes
                // through.
                if (mChoosePictureActivity.remainingCount() == 0 && isChecked!!) {
                    holder.mCheckBox.setCheck(false)
                    mChoosePictureActivity.showLimitToast()
                    return
                }
                checkChange(isChecked, holder)
                photo.isSelected = isChecked!!
                postEventMessage()
                // Only this tile is refreshed, so the group's title checkbox is not recomputed
                // here.
                notifyItemChanged(position)
            }
        })
        x.image().clearMemCache()
        x.image().bind(holder.mImg, "file://" + photo.path)
    }

    private fun postEventMessage() {
        EventBus.getDefault().post(EventMessage(AppConstants.instance.photoSelectChanged))
    }

    // True when at least one photo of the group is selected
    private fun isAnySelected(list: ArrayList<AlbumUtil.Photo>): Boolean {
        for (photo in list) {
            if (photo.isSelected) {
                return true
            }
        }
        return false
    }

    // Collects the photos that follow the title at the given position, up to the next title
    private fun getGroupPhotos(position: Int): ArrayList<AlbumUtil.Photo> {
        val list = ArrayList<AlbumUtil.Photo>()
        // For data ["A", p1, p2, "B"], position 0 yields [p1, p2]; the loop stops at the next
        // title or at the end of data.
        for (i in 1 until data.size) {
            if (position + i >= data.size)
                break
            if (getItemViewType(position + i) != PICTURES)
                break
            list.add(data[position + i] as AlbumUtil.Photo)
        }
        return list
    }

    /**
     * Checked and unchecked tiles get different shadow backgrounds, so the shadow mirrors
     * selection.
     */
    private fun checkChange(isChecked: Boolean?, holder: PicHolder) {
        if (isChecked!!)
            holder.mShadow.setBackgroundColor(-0x55000001)
        else
            holder.mShadow.setBackgroundColor(0xffffff)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTime: TextView = itemView.findViewById(R.id.time)
        val mCheckbox: CustomCheckBox = itemView.findViewById(R.id.checkbox)

    }

    inner class PicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImg: ImageView = itemView.findViewById(R.id.img)
        val mCheckBox: CustomCheckBox = itemView.findViewById(R.id.checkBox)
        val mShadow: View = itemView.findViewById(R.id.shadow)

    }

    companion object {
        val TITLE = 0
        val PICTURES = 1
    }

}
