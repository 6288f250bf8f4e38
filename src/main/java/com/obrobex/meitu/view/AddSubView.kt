/*
 * Shows a counter with minus and plus buttons around an editable number and reports changes
 * through an AddSubListener. Clicks and typing both reread the text field first, so a hand-typed
 * value is the base for the next step. Minus stops at 1 and then reports isMin true, while plus
 * has no upper bound.
 */
package com.obrobex.meitu.view

import android.content.Context
import android.support.annotation.IntRange
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.obrobex.meitu.R
import com.zhy.autolayout.AutoRelativeLayout

/**
 * 自定义加减控件
 */
class AddSubView(context: Context, attrs: AttributeSet) : AutoRelativeLayout(context, attrs), View.OnClickListener {
    private val numEditText: EditText
    private var currentNum = 1
    internal var listener: AddSubListener? = null
    /**
     * 初始化数据
     */
    var num: Int
        get() = currentNum
        set(@IntRange(from = 0L, to = Int.MAX_VALUE.toLong()) num) {
            this.currentNum = num
            numEditText.setText(currentNum.toString())
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_add_sub, this)
        val subView = view.findViewById<View>(R.id.sub)
        numEditText = view.findViewById(R.id.num)
        val addView = view.findViewById<View>(R.id.add)
        subView.setOnClickListener(this)
        addView.setOnClickListener(this)

        numEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Fires on every edit, including the setText calls in onClick and the num setter. So a
            // click that changes the value reaches the listener twice: here with isMin false, and
            // again from onClick.
            override fun afterTextChanged(s: Editable) {
                currentNum = number
                notifyListener(currentNum, false)
            }
        })
    }

    private val number: Int
        get() {
            // Empty or non-numeric text, such as a cleared field, falls back to 1 and rewrites the
            // field with "1". setSelection(1) then puts the cursor after that digit, and the
            // rewrite re-enters the watcher.
            var num = 1
            try {
                num = numEditText.text.toString().trim().toInt()
            } catch (e: NumberFormatException) {
                numEditText.setText(num.toString())
                numEditText.setSelection(num)
            }

            return num
        }

    override fun onClick(view: View) {
        currentNum = number
        when (view.id) {
            R.id.sub -> {
                // At 1 nothing is written to the field, so only this call notifies the listener,
                // with isMin true marking the lower bound.
                if (currentNum > 1) {
                    currentNum--
                    numEditText.setText(currentNum.toString())
                    notifyListener(currentNum, false)
                } else {
                    notifyListener(currentNum, true)
                }
            }
            R.id.add -> {
                currentNum++
                numEditText.setText(currentNum.toString())
                notifyListener(currentNum, false)
            }
        }
    }

    fun setOnChangeListener(listener: AddSubListener) {
        this.listener = listener
    }

    private fun notifyListener(num: Int, isMin: Boolean) {
        if (listener != null) {
            listener!!.onNumChanged(num, isMin)
        }
    }

    interface AddSubListener {
        fun onNumChanged(num: Int, isMin: Boolean)
    }
}
