/*
 * An image view that acts as a checkbox by toggling its selected state on each click, so a
 * selector background can draw the checked and unchecked looks. The initial state and background
 * come from XML attributes, with a default selector when none is set. The listener hears only
 * clicks, not setCheck.
 */
package com.obrobex.meitu.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.View
import com.obrobex.meitu.R

/**
 * 自定义CheckBox
 */
class CustomCheckBox(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    private var listener: OnCheckListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomCheckBox)
        // Indices 0 and 1 are taken to match the attribute order in
        // R.styleable.CustomCheckBox.
        val isCheck = a.getBoolean(0, false)
        val background = a.getResourceId(1, 0)
        // A resource id of 0 means the attribute was absent, so the default selector is used
        // instead.
        if (background != 0) {
            setBackgroundResource(background)
        } else {
            setBackgroundResource(R.drawable.selector_checkbox)
        }
        isSelected = isCheck
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isSelected = !isSelected
                if (listener != null) {
                    listener!!.onCheckChange(isSelected)
                }
            }
        })
        a.recycle()
    }

    /**
     * 单选框选中

     * @param isCheck
     */
    fun setCheck(isCheck: Boolean) {
        isSelected = isCheck
    }

    /**
     * 设置单选框监听
     * @param listener
     */
    fun setOnCheckChangeListener(listener: OnCheckListener) {
        this.listener = listener
    }

    interface OnCheckListener {
        fun onCheckChange(isChecked: Boolean?)
    }

}
