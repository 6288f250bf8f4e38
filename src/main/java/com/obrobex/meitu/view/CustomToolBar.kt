/*
 * A toolbar that fills in a title and an optional right-hand label from XML attributes. It
 * inflates its own layout and runs AutoLayoutHelper over its children before each measure. When
 * its context is an Activity, it registers itself with ImmersionBar as the title bar once
 * attached. After construction, callers can change both texts and set a click listener on the
 * right label.
 */
package com.obrobex.meitu.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.obrobex.meitu.R
import com.zhy.autolayout.utils.AutoLayoutHelper

class CustomToolBar(context: Context, attrs: AttributeSet?) : AutoToolbar(context, attrs) {
    private val context: Context
    private val autoLayoutHelper: AutoLayoutHelper
    private val titleView: TextView
    private val rightView: TextView

    init {
        this.context = context
        autoLayoutHelper = AutoLayoutHelper(this)
        // The title and right text are read by positions 0 and 1 of the CustomToolBar styleable
        // array, so that array's order decides which attribute fills which view.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar)
        val title = ta.getString(0)
        val right = ta.getString(1)
        // Because attachToRoot is true, the returned view is this toolbar, and findViewById
        // searches the children just inflated into it.
        val view = LayoutInflater.from(context).inflate(R.layout.base_toolbar, this, true)
        titleView = view.findViewById(R.id.title)
        rightView = view.findViewById(R.id.right)
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
        }
        // The right label is made visible only when the attribute gives non-empty text; setRight
        // changes the text but never the visibility.
        if (!TextUtils.isEmpty(right)) {
            rightView.text = right
            rightView.visibility = View.VISIBLE
        }
        // The TypedArray is released only after both strings have been read.
        ta.recycle()
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setRight(right: String) {
        rightView.text = right
    }

    fun onRightClick(listener: OnClickListener) {
        rightView.setOnClickListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This checks the context passed to the constructor, so a context that merely wraps an
        // Activity skips the ImmersionBar setup.
        if (context is Activity) {
            com.gyf.barlibrary.ImmersionBar.with(context).titleBar(this).init()
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet): AutoToolbar.LayoutParams {
        return AutoToolbar.LayoutParams(getContext(), attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // In the layout editor preview the auto-layout scaling is skipped and only the normal
        // measure runs.
        if (!isInEditMode) {
            autoLayoutHelper.adjustChildren()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
